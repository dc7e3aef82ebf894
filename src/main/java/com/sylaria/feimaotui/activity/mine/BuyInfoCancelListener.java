/*
 * Negative button of the arrival dialog: it only dismisses the dialog, so no request is sent and
 * the order stays as it was.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.DialogInterface;

/**
 * 确认送达对话框的"取消"。
 */
class BuyInfoCancelListener implements DialogInterface.OnClickListener {
    final MineHelpMeBuyInfo activity;

    BuyInfoCancelListener(MineHelpMeBuyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
