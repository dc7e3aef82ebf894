/*
 * Fetches the balance result into loader off the UI thread and then sends what 2. ChongZhiHandler
 * reads loader and saves the balance only after this.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.service.api2.RemoteApi;

class QueryBalanceTask implements Runnable {
    final MineChongZhiA activity;

    QueryBalanceTask(MineChongZhiA activity) {
        this.activity = activity;
    }

    public void run() {
        Message m = new Message();
        activity.loader = RemoteApi.fetchTurntable(activity);
        m.what = 2;
        activity.handler.sendMessage(m);
    }
}
