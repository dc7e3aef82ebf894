/*
 * Displays a start point, an end point and an optional third point as plain "lat,lng" text.
 * Callers go through showRoute, or showMap, which only delegates to it. showRoute packs each point
 * into a string extra, onCreate puts those strings into three TextViews, and the back button
 * closes the screen.
 */
package com.sylaria.feimaotui.activity.baidumap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;

/**
 * 查看位置：起点、终点和第三个点（接单人或自己的位置）。地图渲染不在这里，界面只列出给定的点。
 */
public class BaseMapDemo extends BaseActivity implements View.OnClickListener {

	/** 起点纬度、经度，终点纬度、经度，第三个点的纬度、经度（可能为 null）。 */
	public static void showRoute(Context context, Double startLat, Double startLng, Double endLat,
			Double endLng, Double pointLat, Double pointLng) {
		Intent intent = new Intent(context, BaseMapDemo.class);
		// Concatenating Double values writes a null coordinate as "null", e.g. startLat 30.5 with
		// a null startLng gives "30.5,null".
		intent.putExtra("start", startLat + "," + startLng);
		intent.putExtra("end", endLat + "," + endLng);
		// The third point is added only when both of its coordinates are present; otherwise the
		// extra is absent and onCreate shows 未知.
		if (pointLat != null && pointLng != null) {
			intent.putExtra("point", pointLat + "," + pointLng);
		}
		context.startActivity(intent);
	}

	/** 与 showRoute 相同（HelpSendOrderInfoA 用这个名字）。 */
	public static void showMap(Context context, Double startLat, Double startLng, Double endLat,
			Double endLng, Double pointLat, Double pointLng) {
		showRoute(context, startLat, startLng, endLat, endLng, pointLat, pointLng);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_basemap);
		((TextView) findViewById(R.id.tv_start)).setText(getIntent().getStringExtra("start"));
		((TextView) findViewById(R.id.tv_end)).setText(getIntent().getStringExtra("end"));
		String point = getIntent().getStringExtra("point");
		((TextView) findViewById(R.id.tv_point)).setText(point == null ? "未知" : point);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back view registers this listener, so any click here closes the screen.
		finish();
	}
}
