/*
 * Decides where the welcome screen goes after automatic login, reading the outcome from the
 * activity's loginResult whatever the message holds.
 */
package com.sylaria.feimaotui.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sylaria.feimaotui.service.api.ApiRequests;
import com.sylaria.feimaotui.service.monitorOrder.SendRTS;
import com.sylaria.feimaotui.service.updatalocation.LongRunningService;

class WelcomeResultHandler extends Handler {
    final WelcomeA activity;

    WelcomeResultHandler(WelcomeA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 登陆成功就设置SessionId为服务器端返回的内容
        if (activity.loginResult.getResult().equals("S")) {
            // 自动登录成功时，设置sessionid
            ApiRequests.sessionId = activity.loginResult
                    .getMessage();
            // 后台位置上传和订单消息推送
            Intent startIntent = new Intent(activity, LongRunningService.class);
            // The userId extra is the id read from saved preferences, not one parsed from the
            // server reply.
            startIntent.putExtra("userId", activity.userId);
            activity.startService(startIntent);
            activity.startService(new Intent(activity, SendRTS.class));
            activity.startActivity(activity.mainIntent);
            activity.finish();
        } else {
            Toast.makeText(activity
                    .getApplicationContext(), "登录失败，检查网络是否连接！",
                    Toast.LENGTH_SHORT).show();

            // Any result other than "S", whatever its cause, sends the user to manual login.
            Intent intent = new Intent(activity, LoginA.class);
            activity.startActivity(intent);
            // Both branches finish, so the welcome screen never stays on the back stack.
            activity.finish();
        }

    }

}
