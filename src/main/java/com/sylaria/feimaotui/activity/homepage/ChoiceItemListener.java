/*
 * Each instance serves one dialog, and choice picks which text view receives the pick. which
 * indexes activity.choiceItems, so that array must be the list the dialog shows. The dialog is
 * dismissed explicitly after the text is set.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.DialogInterface;

/**
 * SendCourierA 的选项弹框：“goodsType”时选中的是物品类型，否则是交通方式
 */
class ChoiceItemListener implements DialogInterface.OnClickListener {

    private final String choice;
    final SendCourierA activity;

    ChoiceItemListener(SendCourierA activity, String choice) {
        this.activity = activity;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ("goodsType".equals(choice)) {
            activity.goodsTypeText.setText(activity.choiceItems[which]);
        } else {
            activity.trafficText.setText(activity.choiceItems[which]);
        }
        activity.choiceDialog.dismiss();
    }
}
