/*
 * Runs on the activity's handler after ProfileSaveRunnable has set helper. It dismisses the
 * loading dialog and, on "S", stores the edited value locally, shows a toast and closes the
 * screen.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 修改成功时保存到配置文件（个人信息界面在onResume中读取）并关闭界面
 */
class ProfileUpdateHandler extends Handler {
	final MineInforUpdateA activity;

	ProfileUpdateHandler(MineInforUpdateA activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		if ("S".equals(activity.helper.getResult())) {
			activity.prefs = activity.getSharedPreferences("loading", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = activity.prefs.edit();
			// The preference key follows inforType: "nickname" goes to "nickname", "qianming" to
			// "qianMing", and anything else to "zhiYe".
			if ("nickname".equals(activity.inforType)) {
				editor.putString("nickname", activity.nickName);
			} else if ("qianming".equals(activity.inforType)) {
				editor.putString("qianMing", activity.signature);
			} else {
				editor.putString("zhiYe", activity.job);
			}
			// Committed before finish, so the value is already stored when the previous screen
			// resumes.
			editor.commit();
			Toast.makeText(activity.getApplicationContext(), "修改成功！", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity.getApplicationContext(), "修改失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
