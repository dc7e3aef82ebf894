/*
 * Downloads the bitmap at faceUrl into faceBitmap, then signals the handler with arg1 = 2, leaving
 * what at 0.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.service.api2.RemoteApi;

class MineFaceLoadTask implements Runnable {
    final MineA activity;

    MineFaceLoadTask(MineA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.faceBitmap = RemoteApi.downloadBitmap(activity.faceUrl);
        Message msg = new Message();
        msg.arg1 = 2;
        activity.handler.sendMessage(msg);
    }
}
