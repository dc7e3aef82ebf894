/*
 * Counts Buy recording time on a background thread, reaching Buy through the owner of its
 * BuyRecordTouchListener and posting messages 0 and 1 to tickHandler.
 */
package com.sylaria.feimaotui.activity.homepage;

/**
 * 记录定时器
 */
class BuyRecordTimerTask implements Runnable {

    final BuyRecordTouchListener owner;

    BuyRecordTimerTask(BuyRecordTouchListener buyRecordTouchListener) {
        owner = buyRecordTouchListener;
    }

    /**
     * Every 200 ms while recordState is 1, adds 0.2 s to recordSeconds, stores the amplitude and sends
     * message 1.
     */
    public void run() {
        // Reset at each run, so every recording counts from zero.
        owner.owner.recordSeconds = 0;
        while (owner.owner.recordState == 1) {
            // Once recordSeconds reaches 60, each pass sends message 0 without sleeping, until
            // recordState leaves 1.
            if (owner.owner.recordSeconds >= 60) {
                // 停止录音
                owner.owner.tickHandler.sendEmptyMessage(0);
            } else {
                try {
                    Thread.sleep(200);
                    owner.owner.recordSeconds += 0.2;
                    // Checked again after the sleep because the press may have ended during it. In
                    // that case no amplitude is read and no update is posted.
                    if (owner.owner.recordState == 1) {
                        // 获取分贝
                        owner.owner.amplitude = owner.owner.voiceRecorder.getAmplitude();
                        // 显示动画
                        owner.owner.tickHandler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
