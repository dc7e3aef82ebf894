/*
 * Help screen that shows a fixed layout and closes when the back icon is tapped.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;

/**
 * 使用帮助界面
 */
public class MineUseHelpA extends BaseActivity implements View.OnClickListener {
	private ImageView backView;

	@Override
	public void onClick(View v) {
		// Only the back icon is registered, so any other click does nothing.
		if (v.getId() == R.id.iv_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_usehelp);
		backView = (ImageView) findViewById(R.id.iv_back);
		backView.setOnClickListener(this);
	}
}
