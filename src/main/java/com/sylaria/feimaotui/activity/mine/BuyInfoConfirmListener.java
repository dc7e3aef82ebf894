/*
 * Positive button of the arrival dialog; all of the work is handed to the activity's
 * confirmArrival.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.DialogInterface;

/**
 * 确认送达对话框的"确定"。
 */
class BuyInfoConfirmListener implements DialogInterface.OnClickListener {
    final MineHelpMeBuyInfo activity;

    BuyInfoConfirmListener(MineHelpMeBuyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmArrival();
    }
}
