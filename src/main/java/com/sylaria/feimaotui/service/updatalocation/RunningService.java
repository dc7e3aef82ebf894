/*
 * Started, not bound: each start command launches a LocationBroadcastTask thread, and START_STICKY
 * asks the system to restart the service if it is killed.
 */
package com.sylaria.feimaotui.service.updatalocation;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sylaria.feimaotui.activity.baidumap.DemoApplication;

/**
 * 不断请求定位并广播位置变化的服务
 */
public class RunningService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind to this service.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new LocationBroadcastTask(this)).start();
		return START_STICKY;
	}

	// 请求一次定位，结果写入 DemoApplication
	void requestLocation() {
		((DemoApplication) getApplicationContext()).mLocationClient.requestLocation();
	}
}
