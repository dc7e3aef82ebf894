/*
 * Worker task that fetches the help-send orders this user took and parses them. It builds the list
 * adapter off the main thread, then sends what 1 to the handler.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.adapter.MyFaDanHistoryAdapter;
import com.sylaria.feimaotui.service.order.OrderService;

/**
 * 载入我接的帮我送订单，完成后 what 1
 */
class SendOrderRunnable implements Runnable {
    final MineJieDanA activity;

    SendOrderRunnable(MineJieDanA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendHelper = OrderService.getTakeOrdersRequest(activity.userId, "helpSend");
        activity.sendList = OrderService.parseReceiptDetails(activity.sendHelper);
        // Only built here; attaching it to a list is left to the handler that receives what 1.
        activity.sendAdapter = new MyFaDanHistoryAdapter(activity, R.layout.myfadanhistoryadapter, activity.sendList);
        activity.handler.sendEmptyMessage(1);
    }
}
