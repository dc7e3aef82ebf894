/*
 * Click handler for the successful-payment dialog: shows a toast that the order was published,
 * closes the dialog and returns to MainActivityA.
 */
package com.sylaria.feimaotui.wxapi;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.main.MainActivityA;

class OrderSuccessListener implements View.OnClickListener {

	final WXPayEntryActivity activity;
	private final AlertDialog dialog;

	OrderSuccessListener(WXPayEntryActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(activity, "订单发布成功！",
				Toast.LENGTH_LONG).show();
		dialog.dismiss();
		Intent intent = new Intent(activity, MainActivityA.class);
		// If MainActivityA is already on the back stack, the activities above it, this one
		// included, are finished instead of a new copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		// Called right after startActivity so this transition replaces the default one.
		activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}
}
