/*
 * Applies a pay-type choice from a list dialog to ReleaseA. Item 0 shows payOptions[0] and sets
 * code O, and item 1 shows a fixed cash label and sets code X.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.DialogInterface;

class PayTypeChoiceListener implements DialogInterface.OnClickListener
{
    final ReleaseA page;
    private final String[] payOptions;

    PayTypeChoiceListener(ReleaseA page, String[] payOptions)
    {
        this.page = page;
        this.payOptions = payOptions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // which is the tapped item index. Any other value, such as a negative button code, falls
        // to default and leaves the dialog open.
        switch (which)
        {
            case 0:
                page.payMethodText.setText(payOptions[0]);
                page.payMethodCode = "O";
                dialog.dismiss();
                break;
            case 1:
                // The label is fixed text rather than payOptions[1].
                page.payMethodText.setText("现金支付");
                page.payMethodCode = "X";
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
