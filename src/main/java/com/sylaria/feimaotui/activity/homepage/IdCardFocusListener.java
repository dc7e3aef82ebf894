/*
 * Clears ReleaseA's ID card number field whenever it gains focus, discarding any earlier text;
 * losing focus does nothing.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.view.View;

/**
 * 身份证号码获得焦点时清空（同 ClearOnFocusListener）
 */
class IdCardFocusListener implements View.OnFocusChangeListener
{
    final ReleaseA page;

    IdCardFocusListener(ReleaseA page)
    {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            page.idCardEdit.setText("");
        }
    }
}
