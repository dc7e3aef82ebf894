/*
 * The same pay-type picker as for ReleaseA, but storing into Bwb2's payMethod. Index 0 uses the
 * first option's label with O, and index 1 uses a fixed cash label with X; either choice closes
 * the dialog.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.DialogInterface;

class PayTypeDialogListener implements DialogInterface.OnClickListener
{
    final Bwb2 page;
    private final String[] payOptions;

    PayTypeDialogListener(Bwb2 page, String[] payOptions)
    {
        this.page = page;
        this.payOptions = payOptions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Any other which, such as a dialog button's negative code, changes nothing and keeps the
        // dialog open.
        switch (which)
        {
            case 0:
                page.payMethodText.setText(payOptions[0]);
                page.payMethod = "O";
                dialog.dismiss();
                break;
            case 1:
                page.payMethodText.setText("现金支付");
                page.payMethod = "X";
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
