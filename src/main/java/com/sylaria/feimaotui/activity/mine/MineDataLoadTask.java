package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.service.api2.RemoteApi;

class MineDataLoadTask implements Runnable {
    final MineA activity;

    MineDataLoadTask(MineA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.faceBitmap = RemoteApi.downloadBitmap(activity.cachedText);
        Message msg = new Message();
        msg.arg1 = 2;
        activity.handler.sendMessage(msg);
    }
}
