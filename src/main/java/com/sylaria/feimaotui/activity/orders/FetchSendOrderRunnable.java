/*
 * Requests the single relation for owner.orderId and stores it in orderResult, then sends what=1
 * to owner.handler. The store has to happen first because a what=1 branch reads orderResult.
 */
package com.sylaria.feimaotui.activity.orders;

import android.os.Message;

import com.sylaria.feimaotui.service.order.OrderService;

class FetchSendOrderRunnable implements Runnable {
    final HelpSendOrderInfoA owner;

    FetchSendOrderRunnable(HelpSendOrderInfoA owner) {

        this.owner = owner;
    }

    public void run() {

        this.owner.orderResult = OrderService.getSingleRelation(this.owner,
                this.owner.orderId);
        Message msg = new Message();
        msg.what = 1;
        this.owner.handler.sendMessage(msg);
    }
}
