package com.sylaria.feimaotui.activity.mine;

import android.os.Message;
import android.widget.Toast;

import com.sylaria.feimaotui.service.api2.RemoteApi;

/**
 * Runs on a worker thread. Empty content is refused here with a toast, shown on the main thread;
 * otherwise arg1 1 is posted and the handler reads the result from submitResult.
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
            activity.submitResult = activity.requestHelper.getResult();
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplicationContext(),
                            "请输入您的宝贵意见！", Toast.LENGTH_LONG).show();
                    activity.loadingDialog.dismiss();
                }
            });
            return;
        }
        Message m = new Message();
        m.arg1 = 1;
        activity.handler.sendMessage(m);
    }
}
