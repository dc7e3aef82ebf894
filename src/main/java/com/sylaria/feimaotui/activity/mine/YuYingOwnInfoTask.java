/*
 * Worker task that loads the current user's profile by myUserId into ownInfo and sends what 5 for
 * the publisher views.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.service.order.OrderService;

class YuYingOwnInfoTask implements Runnable {
    final YuYing_FaRenWu activity;

    YuYingOwnInfoTask(YuYing_FaRenWu activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ownInfo = OrderService.getCourierInfo(activity.myUserId);
        System.out.println(activity.myUserId + "kehu id");
        // Calls toString on ownInfo, so a null profile throws here and what 5 is never sent.
        System.out.println(activity.ownInfo.toString() + "kehu ssssid");
        Message msg = new Message();
        msg.what = 5;
        activity.handler.sendMessage(msg);
    }
}
