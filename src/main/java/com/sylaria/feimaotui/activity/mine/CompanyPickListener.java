/*
 * Records the company picked from a list dialog. The clicked option becomes companyName, is shown
 * in tv_company and is used as the key for looking up courierType in companyMap.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.DialogInterface;

/**
 * Handles company selection from the list dialog.
 */
class CompanyPickListener implements DialogInterface.OnClickListener {

    private final String[] options;
    final ApplyCourierA activity;

    CompanyPickListener(ApplyCourierA activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes options directly, so the array must follow the order of the dialog's
        // items.
        activity.companyName = options[which];
        activity.tv_company.setText(activity.companyName);
        activity.courierType = activity.companyMap.get(activity.companyName);
        dialog.dismiss();
    }
}
