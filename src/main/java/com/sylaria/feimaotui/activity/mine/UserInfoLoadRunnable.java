/*
 * Fetches the courier profile for the activity's phone number, stores it on the activity, then
 * signals the handler with what 1.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.service.order.OrderService;

/**
 * 加载个人资料（积分）
 */
class UserInfoLoadRunnable implements Runnable {
	final MineInfomationA activity;

	UserInfoLoadRunnable(MineInfomationA activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.profileInfo = OrderService.getCourierInfo(activity.phoneNumber);
		activity.handler.sendEmptyMessage(1);
	}
}
