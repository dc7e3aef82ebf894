/*
 * Keeps a MineHelpMeBuyInfo reference, and its run body does nothing.
 */
package com.sylaria.feimaotui.activity.mine;

/**
 * MineHelpMeBuyInfo 建了它，但没有地方启动它。
 */
class BuyInfoFinishTask implements Runnable {
    final MineHelpMeBuyInfo activity;

    BuyInfoFinishTask(MineHelpMeBuyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
