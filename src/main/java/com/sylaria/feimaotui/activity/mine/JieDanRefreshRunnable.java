package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.service.order.OrderService;

/**
 * 取用户的位置（"纬度,经度"）作为路线终点，完成后 what 3
 */
class JieDanRefreshRunnable implements Runnable {
    final MineJieDanA activity;

    JieDanRefreshRunnable(MineJieDanA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String[] parts = OrderService.getLocation(activity.userId).getMessage().split("\\,");
        activity.amountFifth = Double.valueOf(parts[0]);
        activity.amountSixth = Double.valueOf(parts[1]);
        activity.handler.sendEmptyMessage(3);
    }
}
