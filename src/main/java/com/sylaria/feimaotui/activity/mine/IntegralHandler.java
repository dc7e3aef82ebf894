/*
 * Ignores the message's what: any message attaches the prepared adapter to integralList and closes
 * the loading dialog.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Handler;
import android.os.Message;

class IntegralHandler extends Handler {
	final MineIntegralA activity;

	IntegralHandler(MineIntegralA activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.integralList.setAdapter(activity.adapter);
		activity.loadingDialog.dismiss();
	}
}
