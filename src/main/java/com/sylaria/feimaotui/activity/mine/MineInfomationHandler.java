/*
 * Runs the main-thread updates for MineInfomationA, reading fields filled in by the background
 * loaders and the upload task.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * what 1: 资料（积分）已加载；what 2: 默认头像已加载；what 3: 头像上传结果
 */
class MineInfomationHandler extends Handler {
	final MineInfomationA activity;

	MineInfomationHandler(MineInfomationA activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// String.valueOf accepts any integral type, and profileInfo has to be set before what
			// 1 is sent.
			activity.integralView.setText(String.valueOf(activity.profileInfo.getIntegral()));
			break;
		case 2:
			activity.faceImage.setImageBitmap(activity.avatarBitmap);
			break;
		case 3:
			// Comparing against the literal avoids throwing when the result code is null.
			if ("S".equals(activity.uploadResult.getResult())) {
				Toast.makeText(activity, "头像修改成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "头像修改失败！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
