/*
 * Reacts on the login screen to results posted from background work: what 1 means a login outcome,
 * read from the activity's loginResult, and what 2 means a password-change result carried in
 * msg.obj. A successful login records the session id, copies location data from the application
 * object, saves the credentials and location, starts the location-upload and order-push services,
 * then opens the main screen and closes this one. A failed login shows the server's message, or a
 * default text when it is empty.
 */
package com.sylaria.feimaotui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.baidumap.DemoApplication;
import com.sylaria.feimaotui.service.api.ApiRequests;
import com.sylaria.feimaotui.service.monitorOrder.SendRTS;
import com.sylaria.feimaotui.service.updatalocation.LongRunningService;
import com.sylaria.feimaotui.util.LoadingDialog;

class LoginResultHandler extends Handler {

    final LoginA activity;

    LoginResultHandler(LoginA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                // Only the exact code "S" counts as success; any other code takes the failure
                // branch.
                if (activity.loginResult.getResult().equals("S")) {
                    activity.loadingDialog = new LoadingDialog(activity, "登录成功！-->" + activity.ip,
                            R.anim.frame_anim);
                    activity.loadingDialog.show();
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT)
                            .show();
                    // 登录成功，设置sessionid
                    ApiRequests.sessionId = activity.loginResult.getMessage();
                    // 从application中获得地址信息
                    activity.localAddress = ((DemoApplication) activity.getApplicationContext()).address;
                    activity.longitude = ((DemoApplication) activity.getApplicationContext()).latLng;
                    activity.district = ((DemoApplication) activity.getApplicationContext()).district;
                    activity.city = ((DemoApplication) activity.getApplicationContext()).city;

                    // 记录帐号和密码到配置文件中
                    ApiRequests.saveUserInfo(activity, activity.userInfo, activity.localAddress,
                            activity.longitude);

                    /* 保存地址名字到本地配置文件 */
                    ApiRequests.saveValue(activity, "Districe", activity.district);
                    ApiRequests.saveValue(activity, "City", activity.city);

                    // 后台位置上传代码
                    Context mContext = activity.getApplicationContext();
                    // When LoginRunnable posted this message, userInfo was rebuilt from the server
                    // reply, so the userId extra is the server's userid, not the typed text.
                    Intent startIntent = new Intent(mContext, LongRunningService.class);
                    startIntent.putExtra("userId", activity.userInfo.getFirstValue());
                    activity.startService(startIntent);
                    // 订单消息推送
                    activity.startService(new Intent(mContext, SendRTS.class));

                    activity.loadingDialog.dismiss();
                    activity.startActivity(activity.mainIntent);
                    activity.finish();
                } else {
                    // This branch creates no dialog, so loadingDialog must already have been set
                    // before the login began.
                    activity.loadingDialog.dismiss();
                    // 登录失败，显示服务器端返回的信息
                    String msgValue = activity.loginResult.getMessage();
                    if (!msgValue.equals(""))
                        Toast.makeText(activity, msgValue, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT)
                                .show();
                }
                break;
            // msg.obj is compared with "S" by equals, so any other object, including a non-string,
            // counts as failure.
            case 2:
                // 修改密码的结果
                if (msg.obj.equals("S"))
                    Toast.makeText(activity, "新密码申请成功！", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(activity, "新密码申请失败！", Toast.LENGTH_SHORT).show();
                break;
        }

        // Other what values match no case and reach only the base handler.
        super.handleMessage(msg);
    }

}
