/*
 * Worker task that asks for the user's free-courier status, stores the result code in
 * courierStatus and sends what 8. YuYingHandler then starts claimTask only if the code is "T".
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.service.api2.RemoteApi;
import com.sylaria.feimaotui.util.ApiResult;

class YuYingAcceptTask implements Runnable {
    final YuYing_FaRenWu activity;

    YuYingAcceptTask(YuYing_FaRenWu activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiResult result = RemoteApi.fetchMyFreeExpress(activity);
        activity.courierStatus = result.getResult();
        Message msg = new Message();
        msg.what = 8;
        activity.handler.sendMessage(msg);
    }
}
