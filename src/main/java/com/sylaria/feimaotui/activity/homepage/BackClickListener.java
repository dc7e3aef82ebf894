/*
 * Closes the Bwb activity on any click, then sets the tran_previous in and out animations for that
 * exit.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.view.View;

import com.sylaria.feimaotui.R;

/**
 * 返回按钮事件处理
 */
class BackClickListener implements View.OnClickListener {
	final Bwb activity;

	BackClickListener(Bwb activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
		activity.overridePendingTransition(R.anim.tran_previous_in,
				R.anim.tran_previous_out);
	}
}
