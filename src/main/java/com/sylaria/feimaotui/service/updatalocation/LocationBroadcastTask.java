/*
 * Loops without end, asking RunningService to request a location and then sending a broadcast with
 * the custom action after each request.
 */
package com.sylaria.feimaotui.service.updatalocation;

import android.content.Intent;

class LocationBroadcastTask implements Runnable {
	final RunningService service;

	LocationBroadcastTask(RunningService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (true) {
			service.requestLocation();
			Intent intent = new Intent(
					"com.hengshuo.chengszj.MY_BRIADCAST");// action
			service.sendBroadcast(intent);
		}
	}
}
