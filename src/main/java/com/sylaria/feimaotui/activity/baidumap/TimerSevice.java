/*
 * A started, unbound service that saves userId from the start intent and runs a LocationUploadTask
 * thread bound to itself.
 */
package com.sylaria.feimaotui.activity.baidumap;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 不断上传用户当前位置的服务
 */
public class TimerSevice extends Service {
	String userId;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		userId = intent.getStringExtra("userId");
		// Every start command launches one more upload thread; START_STICKY asks the system to
		// restart the service if it is killed.
		new Thread(new LocationUploadTask(this)).start();
		return START_STICKY;
	}
}
