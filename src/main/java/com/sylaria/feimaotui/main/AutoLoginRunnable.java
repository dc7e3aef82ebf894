/*
 * Performs a silent login from credentials saved in the "loading" preferences, then notifies the
 * activity's handler so it can act on the stored result.
 */
package com.sylaria.feimaotui.main;

import android.content.Context;
import android.os.Message;

import com.sylaria.feimaotui.bean.UserInfo;
import com.sylaria.feimaotui.service.api.ApiRequests;

class AutoLoginRunnable implements Runnable {

    final WelcomeA activity;

    AutoLoginRunnable(WelcomeA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The preferences handle is kept on the activity; a missing userid or password comes back
        // as an empty string, not null.
        activity.preferences = activity.getSharedPreferences("loading",
                Context.MODE_PRIVATE);

        activity.userId = activity.preferences.getString("userid", "");
        String password = activity.preferences.getString("password", "");
        UserInfo userInfo = new UserInfo();

        userInfo.setFirstValue(activity.userId);
        userInfo.setSecondValue(password);
        userInfo.setLocalAddress(activity.localAddress);
        userInfo.setLongitude(activity.longitude);
        userInfo.setIp(WelcomeA.ipCode);

        activity.loginResult = ApiRequests.login(userInfo,activity);

        // 发送消息给handler
        Message msg = new Message();
        // This Message carries what 0 and no payload, so the outcome travels only through the
        // activity's loginResult field.
        activity.handler.sendMessage(msg);
    }
}
