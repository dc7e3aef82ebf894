package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.service.order.OrderService;

class ValueLookupTask implements Runnable {
    final YuYing_FaRenWu activity;

    ValueLookupTask(YuYing_FaRenWu activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.locationHelper = OrderService.getBuyRelation(activity, new StringBuilder(String.valueOf(activity.orderId)).toString(), "H");
        Message msg = new Message();
        msg.what = 9;
        activity.handler.sendMessage(msg);
    }
}
