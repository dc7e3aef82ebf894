/*
 * Records the taker for orderIdText through getBuyRelation with type "H", stores the reply in
 * helper, then signals refreshHandler with what 9.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.service.order.OrderService;

/**
 * 接单第二步：记录接单人（buyrelation）。
 */
class ClaimRecordTask implements Runnable {
    final ReleaseTaskDetailHistory activity;

    ClaimRecordTask(ReleaseTaskDetailHistory activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.helper = OrderService.getBuyRelation(activity, activity.orderIdText, "H");
        activity.refreshHandler.sendEmptyMessage(9);
    }
}
