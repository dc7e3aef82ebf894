/*
 * Builds the recharge URL from chargeAmount and payMethod off the UI thread. It stores the URL in
 * chargeTag before sending what 1, so ChongZhiHandler loads a URL that is already set.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.service.api2.RemoteApi;

class LoadUrlTask implements Runnable {
    final MineChongZhiA activity;
    LoadUrlTask(MineChongZhiA a) { this.activity = a; }
    public void run() {
        Message msg = new Message();
        activity.chargeTag = RemoteApi.buildRechargeUrl(activity, activity.chargeAmount, activity.payMethod);
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
