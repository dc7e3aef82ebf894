/*
 * Copies the three address-picker spinner selections into the activity's province, city and county
 * fields when the dialog button is pressed, then shows them joined in the address text view.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.DialogInterface;

/**
 * Handles address picker confirmation, combines spinner selections into the address text.
 */
class AddressConfirmListener implements DialogInterface.OnClickListener {

    final ApplyCourierA activity;

    AddressConfirmListener(ApplyCourierA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.provinceText = activity.sp_province.getSelectedItem().toString();
        activity.cityText = activity.sp_city.getSelectedItem().toString();
        activity.countyText = activity.sp_county.getSelectedItem().toString();
        // Joined with single spaces, so selections A, B and C display as "A B C".
        activity.tv_address.setText(
                activity.provinceText + " " + activity.cityText + " " + activity.countyText);
    }
}
