package com.sylaria.feimaotui.activity.orders;

import android.os.Message;

import com.sylaria.feimaotui.service.order.OrderService;

/**
 * Requests the "H" relation for owner.orderId off the main thread, unless the order is the user's
 * own. orderResult is stored before what=1 is sent, because the handler reads it.
 */
class FetchHelpBuyRunnable implements Runnable {
    final HelpBuyOrdersInfoA owner;

    FetchHelpBuyRunnable(HelpBuyOrdersInfoA owner) {

        this.owner = owner;
    }

    public void run() {

        if (this.owner.userId == null || !this.owner.userId.equals(this.owner.localUserId)) {
            this.owner.orderResult = OrderService.getBuyRelation(this.owner,
                    this.owner.orderId, "H");
        }
        Message msg = new Message();
        msg.what = 1;
        this.owner.handler.sendMessage(msg);
    }
}
