/*
 * Fetches the current user's free-courier status on a background thread into courierStatus, then
 * sends what 8 to refreshHandler so the main thread can act on it.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.service.api2.RemoteApi;

/**
 * 接单第一步：查询自由跑腿人状态（"T" 才能接单）。
 */
class AcceptOrderTask implements Runnable {
    final ReleaseTaskDetailHistory activity;

    AcceptOrderTask(ReleaseTaskDetailHistory activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.courierStatus = RemoteApi.fetchMyFreeExpress(activity).getResult();
        // courierStatus is written before the message is sent, so the handler reads the fresh
        // value.
        activity.refreshHandler.sendEmptyMessage(8);
    }
}
