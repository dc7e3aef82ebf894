/*
 * Worker task for the help-buy tab that fetches orders for currentCity and parses them into
 * releaseTasks. It builds the TaskAdapter off the main thread and then notifies orderHandler.
 */
package com.sylaria.feimaotui.activity.orders;

import android.os.Message;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.adapter.TaskAdapter;
import com.sylaria.feimaotui.service.order.OrderService;

/**
 * Loads the "H" tab. It fetches the help-me-buy list for currentCity, wraps it in a TaskAdapter
 * with task type "Z", and signals orderHandler with an empty message.
 */
class LoadHelpBuyTasksRunnable implements Runnable {
    final OrdersA owner;

    LoadHelpBuyTasksRunnable(OrdersA owner) {
        this.owner = owner;

    }

    public void run() {


        this.owner.taskResponse = OrderService.getHelpMeBuyList(
                this.owner, owner.currentCity);


        // releaseTasks is replaced here, and it is the list onItemClick indexes for every tab
        // except "R".
        this.owner.releaseTasks = OrderService
                .parseBuyOrders(this.owner.taskResponse);

        // Only built here; it is not attached to any list in this task.
        this.owner.taskAdapter = new TaskAdapter(this.owner,
                R.layout.adapter_send_task, this.owner.releaseTasks);

        this.owner.taskAdapter.setTaskType("Z");

        // Sent with what left at 0.
        Message msg = new Message();

        this.owner.orderHandler.sendMessage(msg);
    }
}
