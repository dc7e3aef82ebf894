/*
 * Keeps a ReleaseTaskDetailHistory reference, and its run body does nothing.
 */
package com.sylaria.feimaotui.activity.mine;

/**
 * ReleaseTaskDetailHistory 建了它，但没有地方启动它。
 */
class CancelTask implements Runnable {
    final ReleaseTaskDetailHistory activity;

    CancelTask(ReleaseTaskDetailHistory activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
