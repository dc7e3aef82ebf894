package com.sylaria.feimaotui.service.monitorOrder;

import android.util.Log;

import com.sylaria.feimaotui.util.UserPrefs;

class RtsConnectTask implements Runnable {
	final SendRTS service;

	RtsConnectTask(SendRTS service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.message = UserPrefs.getUserId(service.getApplicationContext());
		service.connect("203.0.113.10", 6768,
				service.message);
		Log.e("", "进来了");
	}
}
