/*
 * Opens a detail screen for the tapped row of the taken-orders list.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.bean.BuyOrder;
import com.sylaria.feimaotui.bean.ReceiptDetail;

/**
 * 我的接单列表的行：帮我送打开 MineHelpMeBuyInfo，帮我买/帮我办打开任务详情，来源都是 "MineJiedan"
 */
class JieDanItemClickListener implements AdapterView.OnItemClickListener {
    final MineJieDanA activity;

    JieDanItemClickListener(MineJieDanA activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // On the "send" tab the row indexes sendList, and its id and publisher id go as extras.
        if (activity.tab.equals("send")) {
            ReceiptDetail order = (ReceiptDetail) activity.sendList.get(position);
            intent = new Intent(activity, MineHelpMeBuyInfo.class);
            intent.putExtra("Id", order.getId());
            intent.putExtra("userId", order.getUserId());
        } else {
            BuyOrder order = (BuyOrder) activity.buyList.get(position);
            // A courier id that is empty or the literal "null" routes to YuYing_FaRenWu, and any
            // other value to ReleaseTaskDetailHistory. In both cases the whole BuyOrder travels as
            // the serializable "user".
            if (order.getCourierId().equals("null") || order.getCourierId().equals("")) {
                intent = new Intent(activity, YuYing_FaRenWu.class);
            } else {
                intent = new Intent(activity, ReleaseTaskDetailHistory.class);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", order);
            intent.putExtras(bundle);
        }
        // This is the same "MineJiedan" value that BuyInfoHandler compares with source before
        // offering arrival confirmation.
        intent.putExtra("what_from", "MineJiedan");
        // The launch uses request code 0, and a successful claim comes back as result code 5.
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
    }
}
