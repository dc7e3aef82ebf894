/*
 * Uploads base64Image through updateAvatar, keeps the reply in uploadResult, then sends what 3 for
 * the toast.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.service.api2.RemoteApi;

/**
 * 上传裁剪后的头像
 */
class FaceUploadRunnable implements Runnable {
	final MineInfomationA activity;

	FaceUploadRunnable(MineInfomationA activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.uploadResult = RemoteApi.updateAvatar(activity, activity.base64Image);
		activity.handler.sendEmptyMessage(3);
	}
}
