/*
 * Handles a tap in a BuyA list dialog. It uses the tapped index to pick a string from the array
 * given at construction, writes that string into goodsNameEdit and closes the dialog.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.DialogInterface;

class BuyAItemSelectListener implements
        DialogInterface.OnClickListener {

    final BuyA owner;
    private final String[] items;

    BuyAItemSelectListener(BuyA buyA, String[] selectionList) {
        owner = buyA;
        items = selectionList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.goodsNameEdit.setText(items[which]);
        dialog.dismiss();
    }

}
