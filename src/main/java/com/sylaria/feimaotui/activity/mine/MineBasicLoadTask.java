package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.service.api2.RemoteApi;

class MineBasicLoadTask implements Runnable {
    final MineA activity;

    MineBasicLoadTask(MineA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestHelper2 = RemoteApi.fetchMyFreeExpress(activity);
        activity.cachedText4 = activity.requestHelper2.getResult();
        Message msg = new Message();
        msg.arg1 = 1;
        activity.handler.sendMessage(msg);
    }
}
