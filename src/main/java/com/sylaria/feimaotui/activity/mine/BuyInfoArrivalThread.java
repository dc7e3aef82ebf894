/*
 * Confirms arrival with a GET to Rsend built from itemId and myUserId, then posts the reply as the
 * obj of what 4, where BuyInfoHandler reads it as an ApiResult.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.util.ApiClient;
import com.sylaria.feimaotui.util.HttpUtil;

/**
 * 快件确认送达：帮买用 Hsend，快件用 Rsend。
 */
class BuyInfoArrivalThread extends Thread {
    final MineHelpMeBuyInfo activity;

    BuyInfoArrivalThread(MineHelpMeBuyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // itemId is filled in by showOrder, so this has to run after the order has loaded.
        String url = HttpUtil.server() + "chengszj/Rsend.action?id=" + activity.itemId + "&userid=" + activity.myUserId;
        activity.handler.obtainMessage(4, ApiClient.fetchGet(url)).sendToTarget();
    }
}
