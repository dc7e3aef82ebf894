/*
 * A dialog button handler that only shows a short toast asking for at least one payment method. It
 * leaves the dialog as it is.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.DialogInterface;
import android.widget.Toast;

class BuyAPaymentWarningListener implements DialogInterface.OnClickListener {

    final BuyA owner;

    BuyAPaymentWarningListener(BuyA buyA) {
        owner = buyA;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(owner, "请至少选择一种付款方式！", Toast.LENGTH_SHORT).show();

    }

}
