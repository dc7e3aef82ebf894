/*
 * Main screen built on TabActivity: four tabs each host their own activity through an Intent, and
 * a login entry is shown only when no user id is stored.
 */
package com.sylaria.feimaotui.main;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.homepage.CommunityA;
import com.sylaria.feimaotui.activity.homepage.HomePageA;
import com.sylaria.feimaotui.activity.mine.MineA;
import com.sylaria.feimaotui.activity.orders.OrdersA;
import com.sylaria.feimaotui.util.UserPrefs;

/**
 * 主界面：首页、订单、社区、我的四个标签
 */
public class MainActivityA extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// 首页、订单、社区、我的
		addTab("首页", new Intent(this, HomePageA.class));
		// The orders tab opens with type R as an extra.
		addTab("订单", new Intent(this, OrdersA.class).putExtra("type", "R"));
		addTab("社区", new Intent(this, CommunityA.class));
		addTab("我的", new Intent(this, MineA.class));
		// Visibility is decided only in onCreate, so logging in later does not hide the entry
		// until this screen is created again.
		View loginView = findViewById(R.id.tv_login);
		loginView.setOnClickListener(new MainActivityClickListener(this));
		// 未登录时显示登录入口
		loginView.setVisibility(UserPrefs.getUserId(this) == null ? View.VISIBLE : View.GONE);
	}

	private void addTab(String label, Intent content) {
		TabHost tabHost = getTabHost();
		// The label serves as both tag and indicator text, so labels must be unique among tabs.
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label).setContent(content));
	}

	/**
	 * Package-private, so other classes in this package can open the login screen.
	 */
	void startLogin() {
		startActivity(new Intent(this, LoginA.class));
	}
}
