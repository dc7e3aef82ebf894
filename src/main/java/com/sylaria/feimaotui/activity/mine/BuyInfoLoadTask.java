/*
 * Loads the order on a background thread, keeping both the raw reply (loader) and the parsed
 * receipt. When a taker id is present, it also loads that courier's profile and parses its
 * "lat,lng" location. what 1 then lets BuyInfoHandler show everything.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.service.order.OrderService;

/**
 * 载入快件订单；有接单人（"userId"）时再载入接单人的资料和位置。
 */
class BuyInfoLoadTask implements Runnable {
    final MineHelpMeBuyInfo activity;

    BuyInfoLoadTask(MineHelpMeBuyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loader = OrderService.getReceiptDetailRequest(activity.orderId);
        activity.receipt = OrderService.parseReceiptDetail(activity.loader);
        // The id may be missing, empty or the literal "null"; all three skip the courier lookup,
        // and takerInfo stays null.
        if (activity.userId != null && !activity.userId.equals("") && !activity.userId.equals("null")) {
            activity.takerInfo = OrderService.getCourierInfo(activity.userId);
            // A null location becomes "null" and splits into one part, so mapLat and mapLng stay
            // unchanged. "30.5,114.3" gives 30.5 and 114.3.
            String[] position = String.valueOf(activity.takerInfo.getLocation()).split("\\,");
            if (position.length == 2) {
                activity.mapLat = Double.valueOf(position[0]);
                activity.mapLng = Double.valueOf(position[1]);
            }
        }
        activity.handler.sendEmptyMessage(1);
    }
}
