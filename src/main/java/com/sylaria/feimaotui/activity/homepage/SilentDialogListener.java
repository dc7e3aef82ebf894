/*
 * Click handler for a dialog on the ReleaseA page; pressing the button does nothing beyond what
 * the dialog itself does.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.DialogInterface;

class SilentDialogListener implements DialogInterface.OnClickListener
{
    final ReleaseA page;

    SilentDialogListener(ReleaseA page)
    {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // 不做操作
    }
}
