/*
 * Handles clicks in a single-choice payment dialog. Index 0 or 1 writes a label into payMethodText
 * and a one-letter code into payMethod, then dismisses the dialog.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.DialogInterface;

// 选择付款方式
class PayChoiceListener implements DialogInterface.OnClickListener {
	final BuyB payActivity;
	private final String[] payOptions;

	PayChoiceListener(BuyB payActivity, String[] payOptions) {
		this.payActivity = payActivity;
		this.payOptions = payOptions;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other index does nothing and leaves the dialog open.
		switch (which) {
		
		case 0:
			payActivity.payMethodText.setText(payOptions[0]);
			payActivity.payMethod = "O";
			dialog.dismiss();
			break;
			
		case 1:
			payActivity.payMethodText.setText("现金支付");
			payActivity.payMethod = "X";
			dialog.dismiss();
			break;

		default:
			break;
		}

	}
}
