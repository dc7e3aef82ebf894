/*
 * Dismisses the loading dialog and attaches a list adapter. what 1 selects sendAdapter, and every
 * other what, including 2 from the buy loaders, selects buyAdapter.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Handler;
import android.os.Message;

/**
 * MineJieDanA 的主线程处理：what 1 帮我送列表，其他为帮我买/帮我办列表
 */
class JieDanHandler extends Handler {
    final MineJieDanA activity;

    JieDanHandler(MineJieDanA activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.loadingDialog.dismiss();
            activity.orderList.setAdapter(activity.sendAdapter);
        } else {
            activity.loadingDialog.dismiss();
            activity.orderList.setAdapter(activity.buyAdapter);
        }
    }
}
