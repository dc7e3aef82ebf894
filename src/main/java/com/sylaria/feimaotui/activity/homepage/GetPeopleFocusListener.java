/*
 * Clears ReleaseA's consignee field whenever it gains focus, whether the text was typed or
 * prefilled; losing focus leaves it untouched.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.view.View;

/**
 * 收货人获得焦点时清空（同 ClearOnFocusListener）
 */
class GetPeopleFocusListener implements View.OnFocusChangeListener
{
    final ReleaseA page;

    GetPeopleFocusListener(ReleaseA page)
    {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            page.getPeopleEdit.setText("");
        }
    }
}
