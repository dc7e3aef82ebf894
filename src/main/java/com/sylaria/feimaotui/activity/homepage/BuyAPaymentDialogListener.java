/*
 * Handles the BuyA payment dialog. Index 0 shows the first given choice and sets payMethod to "O",
 * and index 1 shows a fixed label and sets "X". Both cases close the dialog.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.DialogInterface;

class BuyAPaymentDialogListener implements DialogInterface.OnClickListener {

    private final String[] choices;

    final BuyA owner;

    BuyAPaymentDialogListener(BuyA buyA, String[] paymentChoices) {
        owner = buyA;
        choices = paymentChoices;

    }

    public void onClick(DialogInterface dialog, int which) {
        // Any other index does nothing, and the dialog stays open.
        switch (which) {
            case 0:
                owner.payMethodView.setText(choices[0]);
                owner.payMethod = "O";
                dialog.dismiss();
                break;
            case 1:
                owner.payMethodView.setText("现金支付");
                owner.payMethod = "X";
                dialog.dismiss();
                break;
        }
    }
}
