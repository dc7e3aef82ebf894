/*
 * Holds the app-wide last known location and starts Baidu location updates when the application is
 * created. The listener receives this instance, and screens such as BaiDuSearchA read latLng,
 * city, district and address from it.
 */
package com.sylaria.feimaotui.activity.baidumap;

import android.app.Application;

import com.baidu.location.LocationClient;

/**
 * 应用程序：启动百度定位，保存当前的位置
 */
public class DemoApplication extends Application {
	public String latLng; // "纬度,经度"
	public String city;
	public String district;
	public String address;
	public LocationClient mLocationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BaiduLocationListener(this));
		mLocationClient.start();
	}
}
