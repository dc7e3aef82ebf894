package com.sylaria.feimaotui.activity.homepage;

import android.view.View;

/**
 * 发货人手机号码（此监听器装在 sendPhoneEdit 上）获得焦点时清空（同 ClearOnFocusListener）
 */
class SendPeopleFocusListener implements View.OnFocusChangeListener
{
    final ReleaseA page;

    SendPeopleFocusListener(ReleaseA page)
    {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            page.sendPhoneEdit.setText("");
        }
    }
}
