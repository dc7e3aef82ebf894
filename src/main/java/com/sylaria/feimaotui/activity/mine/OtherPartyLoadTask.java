/*
 * Worker task that loads the other party's profile for ReleaseTaskDetailHistory by userId, stores
 * it in otherPartyInfo and sends message 6 so the handler fills the courier name and phone.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.service.order.OrderService;

/**
 * 载入订单另一方（userId）的资料，和 YuYing_FaRenWu 的 YuYingOtherPartyTask 一样。
 */
class OtherPartyLoadTask implements Runnable {
    final ReleaseTaskDetailHistory activity;

    OtherPartyLoadTask(ReleaseTaskDetailHistory activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.otherPartyInfo = OrderService.getCourierInfo(activity.userId);
        activity.refreshHandler.sendEmptyMessage(6);
    }
}
