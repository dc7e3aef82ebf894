/*
 * Keeps a MineJieDanA reference, and its run body does nothing.
 */
package com.sylaria.feimaotui.activity.mine;

/**
 * MineJieDanA 建了它，但没有地方启动它。
 */
class JieDanRefreshRunnable implements Runnable {
    final MineJieDanA activity;

    JieDanRefreshRunnable(MineJieDanA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
