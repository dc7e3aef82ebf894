/*
 * Clears ReleaseA's consignee phone field whenever it gains focus, discarding any earlier text;
 * losing focus does nothing.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.view.View;

/**
 * 收货人手机号码获得焦点时清空（同 ClearOnFocusListener）
 */
class GetPhoneFocusListener implements View.OnFocusChangeListener
{
    final ReleaseA page;

    GetPhoneFocusListener(ReleaseA page)
    {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            page.getPhoneEdit.setText("");
        }
    }
}
