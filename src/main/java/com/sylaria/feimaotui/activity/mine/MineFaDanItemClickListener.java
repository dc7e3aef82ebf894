/*
 * Opens a detail page for the tapped row of the published-orders list, choosing the page by the
 * activity's mode and the order's courier id. The row position indexes sendList or buyList
 * directly, so those lists must stay in the same order as the adapter that shows them. Every page
 * is started with request code 0 and the same slide transition.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.bean.BuyOrder;
import com.sylaria.feimaotui.bean.ReceiptDetail;

class MineFaDanItemClickListener implements AdapterView.OnItemClickListener {
    final MineFaDanA activity;

    MineFaDanItemClickListener(final MineFaDanA activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
        // Any mode other than exactly "send" is treated as the buy list.
        if (activity.mode.equals("send")) {
            // The send list holds ReceiptDetail items; only the order id and user id go to the
            // next page.
            ReceiptDetail order = (ReceiptDetail) activity.sendList.get(arg2);
            Intent intent = new Intent(activity, MineHelpMeBuyInfo.class);
            intent.putExtra("Id", order.getId());
            intent.putExtra("userId", order.getUserId());
            intent.putExtra("what_from", "MineFaDanA");
            activity.startActivityForResult(intent, 0);
            activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        } else {
            BuyOrder order = (BuyOrder) activity.buyList.get(arg2);
            // The literal string "null" and an empty string both count as no courier. The whole
            // BuyOrder is then passed as a Serializable under "user" to YuYing_FaRenWu, which
            // reads it back from that key.
            if(order.getCourierId().equals("null")||order.getCourierId().equals("")){
                Intent intent = new Intent(activity, YuYing_FaRenWu.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", order);
                intent.putExtras(bundle);
                intent.putExtra("what_from", "minaFadan");
                activity.startActivityForResult(intent, 0);
                activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
            }else{
                // Any other courier id opens the history page with the same extras.
                Intent intent = new Intent(activity, ReleaseTaskDetailHistory.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", order);
                intent.putExtras(bundle);
                intent.putExtra("what_from", "minaFadan");
                activity.startActivityForResult(intent, 0);
                activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
            }

        }

    }
}
