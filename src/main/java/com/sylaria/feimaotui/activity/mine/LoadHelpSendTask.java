package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.adapter.MyFaDanHistoryAdapter;
import com.sylaria.feimaotui.service.order.OrderService;

class LoadHelpSendTask implements Runnable {
    final MineFaDanA activity;

    LoadHelpSendTask(MineFaDanA activity) {
        this.activity = activity;
    }

    /**
     * Fills sendListResult, sendList and sendAdapter off the UI thread. run sends what = 1 afterwards,
     * so the handler only sets an adapter that is already built.
     */
    public void loadHelpSendData() {
       activity. sendListResult = OrderService.getPublishOrdersRequest(activity.userId, "helpSend");
        activity.sendList = OrderService.parseReceiptDetails(activity.sendListResult);
        activity.sendAdapter = new MyFaDanHistoryAdapter(activity, R.layout.myfadanhistoryadapter, activity.sendList);
    }

    public void run() {
        loadHelpSendData();
        Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
