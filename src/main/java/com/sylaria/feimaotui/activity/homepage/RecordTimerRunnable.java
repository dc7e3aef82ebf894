package com.sylaria.feimaotui.activity.homepage;

/**
 * 计时器
 */
class RecordTimerRunnable implements Runnable {
	final RecordTouchListener recorder;

	RecordTimerRunnable(RecordTouchListener recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		recorder.activity.recordSeconds = 0;
		// Adds 0.2 per 200 ms sleep, so 60 takes about 300 ticks. From then on message 0 is sent
		// without sleeping until the handler raises recordState.
		while (recorder.activity.recordState == 1) {
			if (recorder.activity.recordSeconds >= 60) {
				recorder.activity.timerHandler.sendEmptyMessage(0);
			} else
				try {
					Thread.sleep(200);
					recorder.activity.recordSeconds += 0.2;
					if (recorder.activity.recordState == 1) {
						recorder.activity.amplitude = recorder.activity.recorder.getAmplitude();
						recorder.activity.timerHandler.sendEmptyMessage(1);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		}
	}
}
