package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.adapter.TaskAdapter;
import com.sylaria.feimaotui.service.order.OrderService;

class LoadSendTasksTask implements Runnable {
    final MineFaDanA activity;
    LoadSendTasksTask(MineFaDanA activity) {
        this.activity = activity;
    }
    /**
     * The empty type string loads the default list. This writes the same fields as
     * LoadBidTasksTask, and both send what = 2.
     */
    public void loadSendTasks() {
        activity.sendLoader = OrderService.getPublishOrdersRequest(activity.userId, "");
        activity.buyList = OrderService.parseBuyOrders(activity.sendLoader);
        activity.buyAdapter = new TaskAdapter(activity, R.layout.adapter_send_task, activity.buyList);
    }

    public void run() {
        loadSendTasks();
        Message msg = new Message();
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }
}
