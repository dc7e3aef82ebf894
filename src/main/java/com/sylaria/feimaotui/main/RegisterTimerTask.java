/*
 * Same countdown as on the find-password screen: when countdown is 60 it requests a code, and each
 * run posts the count and then decrements it.
 */
package com.sylaria.feimaotui.main;

import com.sylaria.feimaotui.service.api.ApiRequests;

import java.util.TimerTask;

class RegisterTimerTask extends TimerTask {

    final RegisterA activity;

    RegisterTimerTask(RegisterA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {

        // 第一次进入倒计时，发送请求验证码的请求
        if (activity.countdown == 60)
            ApiRequests.requestVerifyCode(activity.phoneInput.getText()
                    .toString());

        // 每秒钟发送一次消息给handler,让获取验证码按钮处显示倒计时
        activity.handler.sendEmptyMessage(activity.countdown--);
    }
}
