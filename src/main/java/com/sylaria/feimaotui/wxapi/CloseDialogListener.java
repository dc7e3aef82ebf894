/*
 * Click handler for the failed-payment dialog's button: dismisses the dialog, then finishes the
 * payment activity with the back transition.
 */
package com.sylaria.feimaotui.wxapi;

import android.app.AlertDialog;
import android.view.View;

import com.sylaria.feimaotui.R;

class CloseDialogListener implements View.OnClickListener {

	final WXPayEntryActivity activity;
	private final AlertDialog dialog;

	CloseDialogListener(WXPayEntryActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissing first keeps the dialog from being left attached to a finishing activity.
		dialog.dismiss();
		activity.finish();
		// Must follow finish() to replace the default exit animation.
		activity.overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
	}
}
