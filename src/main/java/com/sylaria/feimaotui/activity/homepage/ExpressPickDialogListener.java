/*
 * Handles the pick in the express-company dialog. It stores the chosen name and its numeric code
 * from page.expressMap as text, then colours the express button as selected and the same-city
 * button as not.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.DialogInterface;
import android.graphics.Color;

class ExpressPickDialogListener implements DialogInterface.OnClickListener
{
    final ReleaseA page;
    private final String[] expressNames;

    ExpressPickDialogListener(ReleaseA page, String[] expressNames)
    {
        this.page = page;
        this.expressNames = expressNames;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        page.deliveryMode = expressNames[which];
        page.expressButton.setText(page.deliveryMode);
        // Every name in expressNames must be a key of expressMap; a missing key gives null, and
        // unboxing it into int throws.
        int expressCode = page.expressMap.get(page.deliveryMode);
        // The code is kept as text, e.g. 3 becomes "3".
        page.deliveryCode = expressCode + "";
        page.sameCityButton.setEnabled(true);
        page.expressButton.setEnabled(true);
        page.sameCityButton.setBackgroundColor(Color.parseColor("#EDEDED"));
        page.expressButton.setBackgroundColor(Color.parseColor("#009ACD"));
        System.out.println(page.deliveryMode + page.deliveryCode);
        dialog.dismiss();
    }
}
