package com.sylaria.feimaotui.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.service.api2.RemoteApi;
import com.sylaria.feimaotui.util.HttpUtil;

/**
 * Runs on the looper of the thread that built it and picks its work by msg.arg1, not msg.what.
 * Each case reads activity fields that must already be filled before the message is posted.
 */
class MineInfoHandler extends Handler {
    final MineA activity;

    MineInfoHandler(MineA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.arg1) {
            case 1:
                try {
                    // "S", "T" and "Z" go to saveStatus before the UI reacts, so the stored status
                    // matches what the user sees. Any other answer is a failure.
                    if (activity.courierStatus.equals("S")) {
                        RemoteApi.saveStatus(activity,activity.courierStatus);
                        activity.loadingDialog.dismiss();
                        activity.intent = new Intent(activity, ApplyCourierA.class);
                        activity.startActivity(activity.intent);
                        // The transition is applied through getParent(), so MineA must be running
                        // inside a parent activity here.
                        activity.getParent().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    } else if (activity.courierStatus.equals("T")) {
                        RemoteApi.saveStatus(activity,activity.courierStatus);
                        activity.loadingDialog.dismiss();
                        Toast.makeText(activity.getApplicationContext(),
                                "你已经是自由跑腿人了，无需再次申请！", Toast.LENGTH_LONG).show();
                    } else if (activity.courierStatus.equals("Z")) {
                        RemoteApi.saveStatus(activity,activity.courierStatus);
                        Toast.makeText(activity.getApplicationContext(),
                                "正在审核中！", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "获取信息失败！",
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // An exception shows the failure toast only for a status of "F"; otherwise it
                    // is only logged.
                    if (activity.courierStatus.equals("F")) {
                        Toast.makeText(activity.getApplicationContext(), "获取信息失败！",
                                Toast.LENGTH_LONG).show();
                    }
                    e.printStackTrace();
                }
                break;
            case 3:
                if (!"".equals(activity.integral))
                    activity.integralView.setText(activity.integral);
                if (!"".equals(activity.balance))
                    activity.balanceView.setText(activity.balance);
                // Both branches set faceUrl to an image URL before faceTask starts, so the task
                // always has a URL to read.
                if (!"null".equals(activity.face)) {
                    // the stored face path starts with one extra character that is dropped
                    StringBuffer facePath = new StringBuffer(activity.face);
                    facePath.deleteCharAt(0);
                    activity.faceUrl = HttpUtil.server() + "app/" + facePath;
                    new Thread(activity.faceTask).start();
                } else if ("null".equals(activity.face)) {
                    activity.faceUrl = HttpUtil.server() + "app/images/moren.jpg";
                    new Thread(activity.faceTask).start();
                }
                // The text "null", not a null reference, means there is no nickname, and the view
                // is cleared.
                if (!"null".equals(activity.nickname)) {
                    activity.nickNameView.setText(activity.nickname);
                } else {
                    activity.nickNameView.setText("");
                }
                if ("".equals(activity.creditRating))
                    ;
                break;
            case 2:
                // Case 2 expects faceBitmap to be set before this message arrives.
                activity.faceView.setImageBitmap(activity.toCircleBitmap(activity.faceBitmap));
                break;
        }

    }

};
