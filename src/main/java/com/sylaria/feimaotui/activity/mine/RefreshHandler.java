/*
 * Main-thread dispatcher for ReleaseTaskDetailHistory. Worker tasks fill the activity's fields and
 * then send a message code, and each case reads the fields that its sender set. Code 8 chains into
 * claimRunnable, whose result comes back as code 9.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * ReleaseTaskDetailHistory 的主线程处理：5 自己的资料，6 订单另一方的资料，8 自由跑腿人状态，9 接单结果，
 * 10 确认送达结果，11 取到位置后打开地图。
 */
class RefreshHandler extends Handler {
    final ReleaseTaskDetailHistory activity;

    RefreshHandler(ReleaseTaskDetailHistory activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                activity.senderNameView.setText(activity.ownInfo.getNickName());
                activity.senderPhoneView.setText(activity.ownInfo.getPhone());
                break;
            case 6:
                activity.courierNameView.setText(activity.otherPartyInfo.getNickName());
                activity.courierPhoneView.setText(activity.otherPartyInfo.getPhone());
                break;
            case 8:
                // Only status "T" goes on to claim the order; any other status, including null,
                // shows the refusal toast.
                if ("T".equals(activity.courierStatus)) {
                    new Thread(activity.claimRunnable).start();
                } else {
                    Toast.makeText(activity, "你不是自由跑腿人了，无法接单！", Toast.LENGTH_LONG).show();
                }
                break;
            case 9:
                // "S" closes the screen, "Y" shows the server's own message, and any other code
                // shows a generic failure.
                if (activity.helper.getResult().equals("S")) {
                    activity.finish();
                    Toast.makeText(activity, "接单成功", Toast.LENGTH_LONG).show();
                } else if (activity.helper.getResult().equals("Y")) {
                    Toast.makeText(activity, activity.helper.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "接单失败！", Toast.LENGTH_LONG).show();
                }
                break;
            case 10:
                if (activity.helper.getResult().equals("S")) {
                    Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
                    // On success the button is relabelled and disabled, so the delivery cannot be
                    // confirmed twice.
                    activity.singleButton.setText("已送达");
                    activity.singleButton.setEnabled(false);
                } else {
                    Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
                }
                // Dismissed after either outcome, so the dialog never stays up.
                activity.loadingDialog.dismiss();
                break;
            case 11:
                activity.showMap();
                break;
            default:
                break;
        }
    }
}
