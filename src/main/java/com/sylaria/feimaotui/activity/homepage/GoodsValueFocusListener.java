/*
 * Clears SendCourierA's goods value field each time it gains focus, so re-entering it always
 * starts empty; losing focus does nothing.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.view.View;

/**
 * “物品价值”获得焦点时清空（同 ReleaseA 的 ClearOnFocusListener）
 */
class GoodsValueFocusListener implements View.OnFocusChangeListener {

    final SendCourierA activity;

    GoodsValueFocusListener(SendCourierA activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.goodsValueEdit.setText("");
        }
    }
}
