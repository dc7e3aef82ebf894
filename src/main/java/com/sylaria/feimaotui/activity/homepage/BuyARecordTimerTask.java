/*
 * Times a BuyA recording on a background thread, reaching BuyA through the owner of its
 * BuyARecordTouchListener. It resets recordSeconds, then loops while recordState is 1 and posts to
 * recordHandler, which updates the display or stops the recording.
 */
package com.sylaria.feimaotui.activity.homepage;

class BuyARecordTimerTask implements Runnable {

    final BuyARecordTouchListener owner;

    BuyARecordTimerTask(BuyARecordTouchListener buyARecordTouchListener) {
        owner = buyARecordTouchListener;
    }

    @Override
    public void run() {
        // Every 200 ms while recordState is 1, adds 0.2 s to recordSeconds, stores the amplitude and
        // sends message 1.
        owner.owner.recordSeconds = 0;
        while (owner.owner.recordState == 1) {
            // Once recordSeconds reaches 60, each pass sends message 0 without sleeping, until
            // recordState is moved off 1.
            if (owner.owner.recordSeconds >= 60) {
                // 停止录音
                owner.owner.recordHandler.sendEmptyMessage(0);
            } else {
                try {
                    Thread.sleep(200);
                    owner.owner.recordSeconds += 0.2;
                    // recordState is checked again after the sleep because the press may have
                    // ended during it. In that case no amplitude is read and no message is sent.
                    if (owner.owner.recordState == 1) {
                        // 获取分贝
                        owner.owner.amplitude = owner.owner.voiceRecorder.getAmplitude();
                        // 显示动画
                        owner.owner.recordHandler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
