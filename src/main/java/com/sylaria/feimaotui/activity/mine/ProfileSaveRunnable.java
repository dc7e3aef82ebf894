package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.service.api2.RemoteApi;

/**
 * 把修改后的昵称、签名或职业提交到服务器
 */
class ProfileSaveRunnable implements Runnable {
	/**
	 * Worker task that sends one edited profile field, chosen by activity.inforType, to the
	 * server. It stores the result in activity.helper and then sends message 1 to the activity's
	 * handler.
	 */
	final MineInforUpdateA activity;

	ProfileSaveRunnable(MineInforUpdateA activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if ("nickname".equals(activity.inforType)) {
			activity.helper = RemoteApi.updateNickname(activity, activity.nickName);
		} else if ("qianming".equals(activity.inforType)) {
			activity.helper = RemoteApi.updateSignature(activity, activity.signature);
		} else {
			activity.helper = RemoteApi.updateOccupation(activity, activity.job);
		}
		// Sent after helper is set, because the handler reads helper as soon as it runs.
		activity.handler.sendEmptyMessage(1);
	}
}
