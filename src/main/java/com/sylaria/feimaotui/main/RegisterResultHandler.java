/*
 * Handles two kinds of messages on the register screen: countdown ticks from 0 to 60 that relabel
 * the code button, and codes 100, 101 and 102 from RegisterRunnable that report the registration
 * outcome.
 */
package com.sylaria.feimaotui.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sylaria.feimaotui.service.api.ApiRequests;

class RegisterResultHandler extends Handler {

    final RegisterA activity;

    RegisterResultHandler(RegisterA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 修改获取验证码text
        if (msg.what > 0 && msg.what <= 60) {
            activity.codeButton.setText(msg.what + "秒获取");
        } else if (msg.what == 0) {
            // At zero the countdown ends: the label resets, the button becomes clickable again and
            // countdownTimer is cancelled.
            activity.codeButton.setText("点击获取");
            activity.codeButton.setEnabled(true);
            activity.countdownTimer.cancel();
        }

        // Codes 100 to 102 lie outside the 0 to 60 tick range, so only one of the two checks ever
        // acts on a message.
        if (msg.what == 100) { // 注册成功，登录成功

            ApiRequests.sessionId = activity.registerResult.getMessage();// 注册成功，登录成功，储存sessionId

            // 保存注册的帐号名字
            ApiRequests.saveUserInfo(activity, activity.userInfo, activity.localAddress, activity.localLongitude);// 注册成功，登录成功，保存用户信息

            activity.loadingDialog.dismiss();
            Toast.makeText(activity, "注册成功!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, MainActivityA.class);
            activity.startActivity(intent);
            activity.finish();

        } else if (msg.what == 101) {

            Toast.makeText(activity, "注册成功，登录失败!", Toast.LENGTH_SHORT).show();
            activity.loadingDialog.dismiss();


        } else if (msg.what == 102) {
            // When registration fails, the server's message is shown as it is.
            Toast.makeText(activity, activity.registerResult.getMessage(), Toast.LENGTH_SHORT).show();
            activity.loadingDialog.dismiss();
        }

        super.handleMessage(msg);
    }

}
