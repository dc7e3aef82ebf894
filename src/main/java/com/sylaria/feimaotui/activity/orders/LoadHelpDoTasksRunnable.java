/*
 * Worker task for the help-do tab. It fetches the help-do list for currentCity and parses it into
 * releaseTasks, then builds a TaskAdapter and notifies orderHandler.
 */
package com.sylaria.feimaotui.activity.orders;

import android.os.Message;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.adapter.TaskAdapter;
import com.sylaria.feimaotui.service.order.OrderService;

/**
 * Loads the "B" tab from the help-do list. Apart from the request, it matches
 * LoadHelpBuyTasksRunnable and sends the same empty message.
 */
class LoadHelpDoTasksRunnable implements Runnable {
    final OrdersA owner;

    LoadHelpDoTasksRunnable(OrdersA owner) {
        this.owner = owner;

    }

    @Override
    public void run() {

        this.owner.taskResponse = OrderService.getHelpDoList(
                this.owner, owner.currentCity);

        // releaseTasks is replaced here, and it is the list onItemClick indexes for every tab
        // except "R".
        this.owner.releaseTasks = OrderService
                .parseBuyOrders(this.owner.taskResponse);

        this.owner.taskAdapter = new TaskAdapter(this.owner,
                R.layout.adapter_send_task,
                this.owner.releaseTasks);

        // Uses the same task type "Z" as the help-buy loader, so the adapter shows both tabs the
        // same way.
        this.owner.taskAdapter.setTaskType("Z");

        // Sent with what left at 0, the same as the help-buy loader.
        Message msg = new Message();

        this.owner.orderHandler.sendMessage(msg);
    }
}
