/*
 * Uploads the user's location on a schedule: each start stores userId and the application's
 * latLng, then schedules a LocationUpdateTask on the service's single timer.
 */
package com.sylaria.feimaotui.service.updatalocation;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.sylaria.feimaotui.activity.baidumap.DemoApplication;

import java.util.Timer;
import java.util.TimerTask;

public class LongRunningService extends Service {
	String userId;
	String latLng;
	Timer timer = new Timer();
	TimerTask task;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.i(getClass().getName(), "service created");
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// A null intent keeps the values stored by the previous start.
		if (intent != null) {
			userId = intent.getStringExtra("userId");
			latLng = ((DemoApplication)getApplicationContext()).latLng;
		}
		if (task != null) {
			task.cancel(); // 再次启动时替换上一个定时任务
		}
		task = new LocationUpdateTask (this); 
		// First upload after 60,000 ms, then every 180,000 ms, that is one and then every three
		// minutes.
		timer.schedule(task, 1000*60, 1000*180); 
	}
}
