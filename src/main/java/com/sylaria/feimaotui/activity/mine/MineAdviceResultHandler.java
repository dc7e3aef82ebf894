/*
 * Handles the message posted once a feedback submission has run, reading the shared submitResult
 * field and closing the screen only on success.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MineAdviceResultHandler extends Handler {
    final MineAdviceA activity;

    MineAdviceResultHandler(MineAdviceA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.arg1) {
            case 1:
                // Only arg1 1 is acted on. submitResult must be non-null here, since equals is
                // called on it. Only "S" counts as success. Any other value shows the failure
                // toast and keeps the activity open so the user can retry.
                if (activity.submitResult.equals("S")) {
                    activity.loadingDialog.dismiss();
                    Toast.makeText(activity.getApplicationContext(),
                            "您的建议反馈提交成功！", Toast.LENGTH_LONG).show();
                    activity.finish();
                } else {
                    Toast.makeText(activity.getApplicationContext(),
                            "您的建议反馈提交失败！", Toast.LENGTH_LONG).show();
                    activity.loadingDialog.dismiss();
                }
                break;

        }

    }

};
