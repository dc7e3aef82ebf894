/*
 * Forwards the dialog button press to the activity's confirmArrival and does nothing else; the
 * dialog is not dismissed here.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.DialogInterface;

/**
 * Runs the activity's confirmArrival action when the dialog button is clicked.
 */
class YuYingConfirmListener implements DialogInterface.OnClickListener {

    final YuYing_FaRenWu activity;

    YuYingConfirmListener(YuYing_FaRenWu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmArrival();
    }
}
