/*
 * Loops on the thread that runs it, each pass reading the latLng last stored in DemoApplication
 * and sending it with the service's userId to OrderService.updateLocation.
 */
package com.sylaria.feimaotui.activity.baidumap;

import com.sylaria.feimaotui.service.order.OrderService;

class LocationUploadTask implements Runnable {

	final TimerSevice service;

	LocationUploadTask(TimerSevice timerSevice) {
		this.service = timerSevice;
	}

	@Override
	public void run() {
		// 不断上传当前经纬度
		while (true) {
			String latLng = ((DemoApplication) service.getApplicationContext()).latLng;
			OrderService.updateLocation(service.userId, latLng);
		}
	}
}
