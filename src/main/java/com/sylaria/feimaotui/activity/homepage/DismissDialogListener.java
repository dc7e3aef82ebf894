/*
 * Dialog button handler for OlinePay that only closes the dialog it was clicked on, whatever
 * button was pressed.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
    final OlinePay page;

    DismissDialogListener(OlinePay page)
    {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
