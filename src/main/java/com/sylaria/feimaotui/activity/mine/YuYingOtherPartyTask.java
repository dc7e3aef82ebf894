/*
 * Worker task that loads the other party's profile by userId into otherPartyInfo and sends what 6.
 * The handler then fills the taker views and parses the location.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.service.order.OrderService;

class YuYingOtherPartyTask implements Runnable {
    final YuYing_FaRenWu activity;

    YuYingOtherPartyTask(YuYing_FaRenWu activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.otherPartyInfo = OrderService.getCourierInfo(activity.userId);
        Message msg = new Message();
        msg.what = 6;
        activity.handler.sendMessage(msg);
    }
}
