/*
 * Loads the orders this user took with type "B", builds the TaskAdapter off the main thread, then
 * sends what 2 so JieDanHandler attaches buyAdapter.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.adapter.TaskAdapter;
import com.sylaria.feimaotui.service.order.OrderService;

/**
 * 载入我接的帮我办订单（type B），完成后 what 2
 */
class BuyOrderRunnable implements Runnable {
    final MineJieDanA activity;

    BuyOrderRunnable(MineJieDanA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Writes the same buy fields as HelpOrderRunnable, so the adapter that gets attached is
        // whichever of the two was written last.
        activity.buyHelper = OrderService.getTakeOrdersRequest(activity.userId, "B");
        activity.buyList = OrderService.parseBuyOrders(activity.buyHelper);
        activity.buyAdapter = new TaskAdapter(activity, R.layout.adapter_send_task, activity.buyList);
        activity.handler.sendEmptyMessage(2);
    }
}
