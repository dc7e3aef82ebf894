/*
 * Attaches the adapter that a loader prepared to the shared order list, then hides the loading
 * dialog.
 */
package com.sylaria.feimaotui.activity.orders;

import android.os.Handler;
import android.os.Message;

/**
 * 订单列表加载完成：what 1 显示帮我送列表，其余显示帮我买/帮我办列表
 */
class InfoHandler extends Handler {
    final OrdersA activity;

    InfoHandler(OrdersA activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.lv_sendAndBuy.setAdapter(activity.ordersAdapter);
        } else {
            activity.lv_sendAndBuy.setAdapter(activity.taskAdapter);
        }
        // Dismissed for every message, whichever adapter was attached.
        activity.loadingDialog.dismiss();
    }
}
