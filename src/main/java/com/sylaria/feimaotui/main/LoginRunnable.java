/*
 * Builds login data from the trimmed account and password fields plus the activity's stored
 * location, sends the login request, replaces userInfo with the profile parsed from the reply, and
 * posts what 1 to the activity's handler.
 */
package com.sylaria.feimaotui.main;

import android.os.Message;

import com.sylaria.feimaotui.bean.UserInfo;
import com.sylaria.feimaotui.service.api.ApiRequests;

class LoginRunnable implements Runnable {

    final LoginA activity;

    LoginRunnable(LoginA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.userInfo = new UserInfo();
        activity.account = activity.accountInput.getText().toString()
                .trim();
        activity.userInfo.setFirstValue(activity.accountInput.getText()
                .toString().trim());
        activity.userInfo.setSecondValue(activity.passwordInput.getText()
                .toString().trim());
        activity.userInfo.setLocalAddress(activity.localAddress);
        activity.userInfo.setIp(activity.ip);
        activity.userInfo.setLongitude(activity.longitude);
        activity.userInfo.setCity(activity.city);
        activity.userInfo.setDistrict(activity.district);


        activity.loginResult = ApiRequests.login(activity.userInfo,
                activity);
        // From here userInfo no longer holds the typed password; after a failed login it is an
        // empty UserInfo, since parseUserInfo fills fields only on "S".
        activity.userInfo = ApiRequests
                .parseUserInfo(activity.loginResult);

        System.out.println("message.getResult(): "
                + activity.loginResult.getResult() + "\t\tip: "
                + activity.ip);

        Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
