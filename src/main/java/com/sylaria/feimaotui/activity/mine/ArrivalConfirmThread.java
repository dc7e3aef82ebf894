/*
 * Sends the arrival confirmation for orderIdText through sendHelpOrder on this thread, stores the
 * reply in helper, then signals refreshHandler with what 10.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.service.api2.RemoteApi;

/**
 * 确认送达（Hsend），和 YuYing_FaRenWu 的 SendStatusThread 一样。
 */
class ArrivalConfirmThread extends Thread {
    final ReleaseTaskDetailHistory activity;

    ArrivalConfirmThread(ReleaseTaskDetailHistory activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.helper = RemoteApi.sendHelpOrder(activity, activity.orderIdText);
        activity.refreshHandler.sendEmptyMessage(10);
    }
}
