/*
 * Records the current user as taker for itemId through getSingleRelation and posts the ApiResult
 * as the obj of what 3, which BuyInfoHandler maps to success, server message or failure.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.service.order.OrderService;

/**
 * 接单第二步：记录接单人（singlerelation）。
 */
class BuyInfoClaimTask implements Runnable {
    final MineHelpMeBuyInfo activity;

    BuyInfoClaimTask(MineHelpMeBuyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.obtainMessage(3, OrderService.getSingleRelation(activity, String.valueOf(activity.itemId)))
                .sendToTarget();
    }
}
