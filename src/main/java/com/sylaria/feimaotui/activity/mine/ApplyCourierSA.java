/*
 * A screen that only shows the activity_mine_applycouriers layout and registers no listeners or
 * data loading.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Bundle;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;

public class ApplyCourierSA extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_applycouriers);
	}
}
