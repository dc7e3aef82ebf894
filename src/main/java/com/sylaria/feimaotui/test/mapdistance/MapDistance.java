/*
 * Test screen that computes the distance between two fixed LatLng points with
 * DistanceHelper.getDistance and shows the number followed by "===" in tv_distance.
 */
package com.sylaria.feimaotui.test.mapdistance;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.DistanceHelper;

/**
 * 两点距离计算测试
 * 
 */
public class MapDistance extends BaseActivity {

	private TextView distanceView;

	private void showDistance() {
		distanceView = (TextView) findViewById(R.id.tv_distance);

		LatLng latLng1 = new LatLng(28.226824, 112.884706);
		LatLng latLng2 = new LatLng(28.213774, 112.919068);
		// The result is concatenated as it is, so the view shows the raw value with no rounding or
		// units added here.
		Double distanceInfo = DistanceHelper.getDistance(latLng1, latLng2);

		distanceView.setText(distanceInfo+"===");

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_mapdistance);
		showDistance();
	}

}
