/*
 * Fetches the free-courier status and stores both the whole result and its result code. It signals
 * the handler with arg1 = 1, and what stays 0.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.service.api2.RemoteApi;

class MineCourierStatusTask implements Runnable {
    final MineA activity;

    MineCourierStatusTask(MineA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.statusResult = RemoteApi.fetchMyFreeExpress(activity);
        activity.courierStatus = activity.statusResult.getResult();
        Message msg = new Message();
        // The handler tells this reply apart by arg1, not by what.
        msg.arg1 = 1;
        activity.handler.sendMessage(msg);
    }
}
