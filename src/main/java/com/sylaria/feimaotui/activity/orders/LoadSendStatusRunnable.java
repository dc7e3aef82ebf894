/*
 * Fetches the user's free-runner status and stores its result code in owner.status, then sends
 * what=2. The status is set first because the what=2 branch of SendOrderResultHandler reads it to
 * decide whether a claim may start.
 */
package com.sylaria.feimaotui.activity.orders;

import android.os.Message;

import com.sylaria.feimaotui.service.api2.RemoteApi;
import com.sylaria.feimaotui.util.ApiResult;

class LoadSendStatusRunnable implements Runnable {
    final HelpSendOrderInfoA owner;

    LoadSendStatusRunnable(HelpSendOrderInfoA owner) {

        this.owner = owner;
    }

    public void run() {
        // 自由人状态查询
        ApiResult result = RemoteApi.fetchMyFreeExpress(this.owner);
        this.owner.status = result.getResult();
        Message msg = new Message();
        msg.what = 2;
        this.owner.handler.sendMessage(msg);

    }
}
