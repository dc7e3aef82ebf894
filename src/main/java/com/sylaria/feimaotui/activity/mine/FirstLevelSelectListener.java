/*
 * Rebuilds the city spinner from PickerData.districtNames for the chosen province position. That
 * position is saved in the static provinceIndex, which SecondLevelSelectListener reads to pick
 * county names.
 */
package com.sylaria.feimaotui.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.sylaria.feimaotui.util.PickerData;

/**
 * Handles first-level spinner selection (rebuilds city spinner).
 */
class FirstLevelSelectListener implements AdapterView.OnItemSelectedListener {

    final ApplyCourierA activity;

    FirstLevelSelectListener(ApplyCourierA activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.ap_city = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item, PickerData.districtNames[position]);
        activity.sp_city.setAdapter(activity.ap_city);
        // Static, so the value is shared across all ApplyCourierA instances.
        ApplyCourierA.provinceIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
