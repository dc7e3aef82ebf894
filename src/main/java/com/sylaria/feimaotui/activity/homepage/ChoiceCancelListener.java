/*
 * Dialog click handler with an empty body, so choosing it changes nothing in SendCourierA.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.DialogInterface;

/**
 * SendCourierA 选项弹框的“取消”：不做操作
 */
class ChoiceCancelListener implements DialogInterface.OnClickListener {

    final SendCourierA activity;

    ChoiceCancelListener(SendCourierA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
