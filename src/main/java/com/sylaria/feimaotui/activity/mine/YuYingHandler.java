/*
 * Main-thread dispatcher for YuYing_FaRenWu. Worker tasks fill activity fields and then send a
 * code, and each case reads what its sender set. Code 8 starts claimTask, whose result returns as
 * code 9.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * YuYing_FaRenWu 的主线程处理：5 自己的资料（发单人信息），6 订单另一方的资料，8 自由跑腿人状态，9 接单结果。
 */
class YuYingHandler extends Handler {
	final YuYing_FaRenWu activity;

	YuYingHandler(YuYing_FaRenWu activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 5:
				activity.publisherNameText.setText(activity.ownInfo.getNickName());
				activity.publisherPhoneText.setText(activity.ownInfo.getPhone());
				break;
			case 6:
				activity.takerNameText.setText(activity.otherPartyInfo.getNickName());
				activity.takerPhoneText.setText(activity.otherPartyInfo.getPhone());
				// 另一方最后上报的位置 "纬度,经度" 是路线上的第三个点
				String[] position = String.valueOf(activity.otherPartyInfo.getLocation()).split("\\,");
				if (position.length == 2) {
					activity.latitude = Double.parseDouble(position[0]);
					activity.longitude = Double.parseDouble(position[1]);
				}
				break;
			case 8:
				if ("T".equals(activity.courierStatus)) {
					new Thread(activity.claimTask).start();
				} else {
					Toast.makeText(activity, "你不是自由跑腿人了，无法接单！", Toast.LENGTH_LONG).show();
				}
				break;
			case 9:
				if (activity.claimResult.getResult().equals("S")) {
					// Result code 4 is set before finish, so the caller can tell that the order
					// was claimed.
					activity.setResult(4);
					activity.finish();
					Toast.makeText(activity, "接单成功", Toast.LENGTH_LONG).show();
				} else if (activity.claimResult.getResult().equals("Y")) {
					Toast.makeText(activity, activity.claimResult.getMessage(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity, "接单失败！", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
		}
	}
}
