package com.sylaria.feimaotui.activity.mine;

import android.os.Message;
import android.widget.Toast;

import com.sylaria.feimaotui.service.api2.RemoteApi;

/**
 * Runs on a worker thread. It always posts arg1 1, even when content is empty, so the handler sees
 * whatever cachedText holds.
 */
class MineAdviceSubmitTask implements Runnable {
    final MineAdviceA activity;

    MineAdviceSubmitTask(MineAdviceA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!"".equals(activity.content)) {
            activity.requestHelper = RemoteApi.submitFeedback(
                    activity.content, activity);
            activity.cachedText = activity.requestHelper.getResult();
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "请输入您的宝贵意见！", Toast.LENGTH_LONG).show();
        }
        // Sent in both branches.
        Message m = new Message();
        m.arg1 = 1;
        activity.handler.sendMessage(m);
    }
}
