/*
 * Dialog button handler for Bwb2 that only shows a short toast asking the user to choose at least
 * one payment method.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.DialogInterface;
import android.widget.Toast;

class PayTypeRequiredListener implements DialogInterface.OnClickListener
{
    final Bwb2 page;

    PayTypeRequiredListener(Bwb2 page)
    {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Toast.makeText(page, "请至少选择一种付款方式！", Toast.LENGTH_SHORT).show();
    }
}
