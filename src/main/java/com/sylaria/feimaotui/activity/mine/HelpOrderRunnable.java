/*
 * Loads the orders this user took with type "H" into the shared buy fields, builds the adapter off
 * the main thread, then sends what 2 so JieDanHandler attaches buyAdapter.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.adapter.TaskAdapter;
import com.sylaria.feimaotui.service.order.OrderService;

/**
 * 载入我接的帮我买订单（type H），完成后 what 2
 */
class HelpOrderRunnable implements Runnable {
    final MineJieDanA activity;

    HelpOrderRunnable(MineJieDanA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.buyHelper = OrderService.getTakeOrdersRequest(activity.userId, "H");
        activity.buyList = OrderService.parseBuyOrders(activity.buyHelper);
        activity.buyAdapter = new TaskAdapter(activity, R.layout.adapter_send_task, activity.buyList);
        activity.handler.sendEmptyMessage(2);
    }
}
