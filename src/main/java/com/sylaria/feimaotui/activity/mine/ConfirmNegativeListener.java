/*
 * Negative button of the arrival dialog; it only closes the dialog and makes no request.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.DialogInterface;

/**
 * 确认送达对话框的"取消"。
 */
class ConfirmNegativeListener implements DialogInterface.OnClickListener {
    final ReleaseTaskDetailHistory activity;

    ConfirmNegativeListener(ReleaseTaskDetailHistory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
