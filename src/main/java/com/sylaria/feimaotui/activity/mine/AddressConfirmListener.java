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
        activity.provinceName = activity.provinceSpinner.getSelectedItem().toString();
        activity.cityName = activity.citySpinner.getSelectedItem().toString();
        activity.countyName = activity.countySpinner.getSelectedItem().toString();
        activity.addressText.setText(
                activity.provinceName + " " + activity.cityName + " " + activity.countyName);
    }
}
