/*
 * Loads the orders this user published, using an empty type, then builds the TaskAdapter and sends
 * what 2 to the activity's handler.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.adapter.TaskAdapter;
import com.sylaria.feimaotui.service.order.OrderService;

class LoadHelpBuyTask implements Runnable {
    final MineFaDanA activity;
    LoadHelpBuyTask(MineFaDanA activity) {
        this.activity = activity;
    }
    /**
     * The empty type string loads the default list. This writes the same fields as
     * LoadBidTasksTask, and both send what = 2.
     */
    public void loadHelpBuyTasks() {
        activity.buyListResult = OrderService.getPublishOrdersRequest(activity.userId, "");
        activity.buyList = OrderService.parseBuyOrders(activity.buyListResult);
        activity.buyAdapter = new TaskAdapter(activity, R.layout.adapter_send_task, activity.buyList);
    }

    /**
     * The adapter is built before the message is sent, so the handler never sees a stale
     * buyAdapter.
     */
    public void run() {
        loadHelpBuyTasks();
        Message msg = new Message();
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }
}
