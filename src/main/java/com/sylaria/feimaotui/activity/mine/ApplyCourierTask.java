/*
 * Submits a courier application on a background thread. It logs the reply and posts a message with
 * arg1 set to 1, leaving what at 0, to the activity's companyHandler.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Message;
import android.util.Log;

class ApplyCourierTask implements Runnable {
    final ApplyCourierA activity;

    ApplyCourierTask(final ApplyCourierA activity) {
        this.activity = activity;
    }

    public void run() {
        String submitResult = activity.submitApplication();
        Message done = new Message();
        done.arg1 = 1;
        Log.i("mylog", "请求结果为-->" + submitResult);
        activity.companyHandler.sendMessage(done);
    }
}
