package com.sylaria.feimaotui.activity.mine;

import android.os.Handler;
import android.os.Message;

import com.sylaria.feimaotui.activity.baidumap.BaseMapDemo;

/**
 * MineJieDanA 的主线程处理：what 1 帮我送列表，3 路线，其他为帮我买/帮我办列表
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
        } else if (msg.what == 3) {
            BaseMapDemo.showRoute(activity, activity.amountFirst, activity.amountSecond, activity.amountThird,
                    activity.amountFourth, activity.amountFifth, activity.amountSixth);
        } else {
            activity.loadingDialog.dismiss();
            activity.orderList.setAdapter(activity.buyAdapter);
        }
    }
}
