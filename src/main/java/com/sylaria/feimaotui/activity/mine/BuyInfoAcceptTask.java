/*
 * Fetches the user's free-courier status and posts the status string as the obj of what 2.
 * BuyInfoHandler then checks for "T" and for an own order before claiming.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.service.api2.RemoteApi;

/**
 * 接单第一步：查询自由跑腿人状态（"T" 才能接单）。
 */
class BuyInfoAcceptTask implements Runnable {
    final MineHelpMeBuyInfo activity;

    BuyInfoAcceptTask(MineHelpMeBuyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.obtainMessage(2, RemoteApi.fetchMyFreeExpress(activity).getResult()).sendToTarget();
    }
}
