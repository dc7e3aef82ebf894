/*
 * Worker task that records a claim on orderId with kind "H" through getBuyRelation. It stores the
 * response in claimResult and sends what 9 for YuYingHandler to report.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.service.order.OrderService;

class YuYingClaimRecordTask implements Runnable {
    final YuYing_FaRenWu activity;

    YuYingClaimRecordTask(YuYing_FaRenWu activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.claimResult = OrderService.getBuyRelation(activity, String.valueOf(activity.orderId), "H");
        Message msg = new Message();
        msg.what = 9;
        activity.handler.sendMessage(msg);
    }
}
