/*
 * Timer task that reloads the user id from UserPrefs and reopens the SendRTS socket to the host of
 * HttpUtil.server() on port 6768, sending the id as the first message.
 */
package com.sylaria.feimaotui.service.monitorOrder;

import android.net.Uri;
import android.util.Log;

import com.sylaria.feimaotui.util.HttpUtil;
import com.sylaria.feimaotui.util.UserPrefs;

import java.util.TimerTask;

class RtsConnectTask extends TimerTask {
	final SendRTS service;

	RtsConnectTask(SendRTS service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.userId = UserPrefs.getUserId(service.getApplicationContext());
		service.connect(Uri.parse(HttpUtil.server()).getHost(), 6768,
				service.userId);
		Log.e("", "进来了");
	}
}
