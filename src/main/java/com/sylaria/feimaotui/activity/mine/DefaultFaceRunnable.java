/*
 * Downloads the bitmap at defaultFaceUrl into avatarBitmap, then sends what 2 so
 * MineInfomationHandler shows it.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.service.api2.RemoteApi;

/**
 * 通过网络加载默认头像
 */
class DefaultFaceRunnable implements Runnable {
	final MineInfomationA activity;

	DefaultFaceRunnable(MineInfomationA activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.avatarBitmap = RemoteApi.downloadBitmap(activity.defaultFaceUrl);
		activity.handler.sendEmptyMessage(2);
	}
}
