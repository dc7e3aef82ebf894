/*
 * Fetches the other party's location, parses the "lat,lng" message into
 * otherPartyLat/otherPartyLng, then sends what 11 to refreshHandler.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.service.order.OrderService;

/**
 * 取订单另一方（userId）的位置 "纬度,经度" 作为路线的第三个点，然后打开地图。
 */
class LocateTask implements Runnable {
    final ReleaseTaskDetailHistory activity;

    LocateTask(ReleaseTaskDetailHistory activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mapHelper = OrderService.getLocation(activity.userId);
        String[] position = activity.mapHelper.getMessage().split("\\,");
        // A message with fewer or more than two parts leaves the previous coordinates as they
        // were; what 11 is sent anyway.
        if (position.length == 2) {
            activity.otherPartyLat = Double.valueOf(position[0]);
            activity.otherPartyLng = Double.valueOf(position[1]);
        }
        activity.refreshHandler.sendEmptyMessage(11);
    }
}
