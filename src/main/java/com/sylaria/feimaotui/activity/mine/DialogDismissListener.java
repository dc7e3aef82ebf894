/*
 * Closes the dialog that was clicked. The stored activity reference is never read.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.DialogInterface;

/**
 * Dismisses the dialog on click.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {

    final YuYing_FaRenWu activity;

    DialogDismissListener(YuYing_FaRenWu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
