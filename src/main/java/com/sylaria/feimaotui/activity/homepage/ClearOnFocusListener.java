/*
 * Empties ReleaseA's description field each time the watched view gains focus; losing focus leaves
 * the text as it is.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.view.View;

class ClearOnFocusListener implements View.OnFocusChangeListener
{
    final ReleaseA page;

    ClearOnFocusListener(ReleaseA page)
    {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            page.descriptionEdit.setText("");
        }
    }
}
