/*
 * Worker task that loads the current user's profile by myUserId into ownInfo, then sends message 5
 * so the handler fills the sender name and phone views.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.service.order.OrderService;

/**
 * 载入自己的资料（发单人信息），和 YuYing_FaRenWu 的 YuYingOwnInfoTask 一样。
 */
class OwnInfoLoadTask implements Runnable {
    final ReleaseTaskDetailHistory activity;

    OwnInfoLoadTask(ReleaseTaskDetailHistory activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ownInfo = OrderService.getCourierInfo(activity.myUserId);
        activity.refreshHandler.sendEmptyMessage(5);
    }
}
