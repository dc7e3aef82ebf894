/*
 * Rebuilds the county spinner from PickerData.streetNames. The array is indexed first by the
 * static provinceIndex set by FirstLevelSelectListener, then by the chosen city position. For
 * example, province 2 and city 5 use streetNames[2][5].
 */
package com.sylaria.feimaotui.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.sylaria.feimaotui.util.PickerData;

/**
 * Handles second-level city spinner selection (rebuilds county spinner).
 */
class SecondLevelSelectListener implements AdapterView.OnItemSelectedListener {

    final ApplyCourierA activity;

    SecondLevelSelectListener(ApplyCourierA activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.ap_county = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item,
                PickerData.streetNames[ApplyCourierA.provinceIndex][position]);
        activity.sp_county.setAdapter(activity.ap_county);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
