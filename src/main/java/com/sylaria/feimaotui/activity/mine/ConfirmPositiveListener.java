/*
 * Positive button of the arrival dialog; the whole confirmation is delegated to the activity's
 * confirmArrival.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.DialogInterface;

/**
 * 确认送达对话框的"确定"。
 */
class ConfirmPositiveListener implements DialogInterface.OnClickListener {
    final ReleaseTaskDetailHistory activity;

    ConfirmPositiveListener(ReleaseTaskDetailHistory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmArrival();
    }
}
