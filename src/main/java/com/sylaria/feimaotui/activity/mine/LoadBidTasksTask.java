package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.adapter.TaskAdapter;
import com.sylaria.feimaotui.service.order.OrderService;

class LoadBidTasksTask implements Runnable {
    final MineFaDanA activity;

    LoadBidTasksTask(MineFaDanA activity) {
        this.activity = activity;
    }
    /**
     * Same as LoadHelpBuyTask but with type "B". Whichever task finishes last sets the buy list
     * that the handler shows.
     */
    public void loadBidTasks() {
        activity.buyListResult = OrderService.getPublishOrdersRequest(activity.userId, "B");
        activity.buyList = OrderService.parseBuyOrders(activity.buyListResult);
        activity.buyAdapter = new TaskAdapter(activity, R.layout.adapter_send_task, activity.buyList);
    }

    public void run() {
        loadBidTasks();
        Message msg = new Message();
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }
}
