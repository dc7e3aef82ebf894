/*
 * Registers the user and, only if that returns "S", logs in with the same UserInfo and parses the
 * profile, then posts a code to the activity's handler.
 */
package com.sylaria.feimaotui.main;

import android.os.Message;

import com.sylaria.feimaotui.service.api.ApiRequests;

class RegisterRunnable implements Runnable {
    final RegisterA activity;

    RegisterRunnable(RegisterA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();

        activity.registerResult = ApiRequests.register(activity.userInfo);
        // 注册成功后登录
        if (activity.registerResult.getResult().equals("S")) {
            // 登录
            activity.loginResult = ApiRequests.login(activity.userInfo, activity);
            // 解析登录的信息
            activity.userInfo = ApiRequests.parseUserInfo(activity.loginResult);

            // 100 means both steps succeeded, 101 means registration only, and 102 means
            // registration failed.
            if (activity.loginResult.getResult().equals("S"))
                msg.what = 100;
            else
                msg.what = 101;

        } else
            msg.what = 102;
        activity.handler.sendMessage(msg);
    }
}
