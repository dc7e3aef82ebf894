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
        activity.requestHelper = ApiRequests.login(activity.userInfo, activity);
        activity.userInfo = RemoteApi.parseUserInfo(activity.requestHelper);
        RemoteApi.saveUserPrefs(activity, activity.userInfo);
        activity.integral = UserPrefs.getIntegral(activity);
        activity.balance = UserPrefs.getBalance(activity);
        activity.face = UserPrefs.getFace(activity);
        activity.cachedText2 = UserPrefs.getNickname(activity);
        activity.cachedText3 = UserPrefs.getCreditRating(activity);
        Message msg = new Message();
        msg.arg1 = 3;
        activity.handler.sendMessage(msg);
    }
}
