/*
 * Timer task that uploads the userId and latLng currently stored on LongRunningService through
 * OrderService.updateLocation, reading both fields anew at each run.
 */
package com.sylaria.feimaotui.service.updatalocation;

import android.util.Log;

import com.sylaria.feimaotui.service.order.OrderService;

import java.util.TimerTask;

class LocationUpdateTask extends TimerTask {
	final LongRunningService service;

	LocationUpdateTask(LongRunningService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Log.d("---UpdateLocationService----",service.userId+service.latLng);
		OrderService.updateLocation(service.userId,service.latLng);
	}
}
