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
     * Every 200 ms while mode is 1, adds 0.2 s to dimension, stores the amplitude and sends
     * message 1.
     */
    public void run() {
        owner.owner.dimension = 0;
        while (owner.owner.mode == 1) {
            // From 60 s on, it sends message 0 on every pass without sleeping until mode leaves 1.
            if (owner.owner.dimension >= 60) {
                // 停止录音
                owner.owner.tickHandler.sendEmptyMessage(0);
            } else {
                try {
                    Thread.sleep(200);
                    owner.owner.dimension += 0.2;
                    if (owner.owner.mode == 1) {
                        // 获取分贝
                        owner.owner.lastLongitude = owner.owner.voiceRecorder.getAmplitude();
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
