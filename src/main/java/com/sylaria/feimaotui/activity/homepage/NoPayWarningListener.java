/*
 * On a dialog button click, shows a short toast asking the user to pick at least one payment
 * method. The dialog and button index are ignored.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 未选择付款方式时的提示监听事件
 */
class NoPayWarningListener implements DialogInterface.OnClickListener {
	final BuyB activity;

	NoPayWarningListener(BuyB activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Toast.makeText(activity, "请至少选择一种付款方式！", Toast.LENGTH_SHORT).show();
	}
}
