/*
 * onClick is empty, so this listener takes no action; the activity field is stored but unused.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing.
 */
class MineDialogSkipListener implements DialogInterface.OnClickListener {

    final ApplyCourierA activity;

    MineDialogSkipListener(ApplyCourierA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
