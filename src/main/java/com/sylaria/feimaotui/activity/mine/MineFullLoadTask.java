/*
 * Logs in again with the stored userInfo on a worker thread, then parses and saves the returned
 * profile. It then reads integral, balance, face, nickname and credit rating back from preferences
 * into the activity and sends arg1 of 3 to the handler.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.service.api2.RemoteApi;
import com.sylaria.feimaotui.service.api.ApiRequests;
import com.sylaria.feimaotui.util.UserPrefs;

class MineFullLoadTask implements Runnable {
    final MineA activity;

    MineFullLoadTask(MineA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loginResult = ApiRequests.login(activity.userInfo, activity);
        activity.userInfo = RemoteApi.parseUserInfo(activity.loginResult);
        RemoteApi.saveUserPrefs(activity, activity.userInfo);
        // These reads come only after saveUserPrefs has run.
        activity.integral = UserPrefs.getIntegral(activity);
        activity.balance = UserPrefs.getBalance(activity);
        activity.face = UserPrefs.getFace(activity);
        activity.nickname = UserPrefs.getNickname(activity);
        activity.creditRating = UserPrefs.getCreditRating(activity);
        Message msg = new Message();
        msg.arg1 = 3;
        activity.handler.sendMessage(msg);
    }
}
