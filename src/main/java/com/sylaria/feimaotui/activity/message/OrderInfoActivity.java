/*
 * Shows the string from the launching intent's "message" extra on a title-less screen.
 */
package com.sylaria.feimaotui.activity.message;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;

/**
 * 订单消息：显示推送来的订单变化
 */
public class OrderInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; if called afterwards, Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_info);
		((TextView) findViewById(R.id.tv_message)).setText(getIntent().getStringExtra("message"));
	}
}
