package com.sylaria.feimaotui.activity.mine;

import android.os.Message;

import com.sylaria.feimaotui.service.order.OrderService;

class ParseCoordinatesTask implements Runnable {
    final MineFaDanA activity;
    ParseCoordinatesTask(MineFaDanA activity) {this.activity = activity;}

    public void run() {
        Message msg = new Message();
        // The message must be "a,b": "30.5,114.3" gives pointLat 30.5 and pointLng 114.3. A
        // missing comma throws here, so no message is sent.
        String[] parts = OrderService.getLocation(activity.userId).getMessage().split("\\,");
        activity.pointLat = Double.valueOf(parts[0]);
        activity.pointLng = Double.valueOf(parts[1]);
        msg.what = 3;
        activity.handler.sendMessage(msg);
    }
}
