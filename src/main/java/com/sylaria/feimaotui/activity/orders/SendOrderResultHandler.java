/*
 * Handles two messages for the help-send detail screen. On what=1 it reads the claim result from
 * orderResult: "S" finishes the activity and toasts success, "Y" toasts the server's message, and
 * any other code toasts failure. On what=2, which follows the status load, it starts claimTask on
 * a new thread. It does so only when status is "T" and the order does not belong to the local
 * user.
 */
package com.sylaria.feimaotui.activity.orders;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SendOrderResultHandler extends Handler {

	final HelpSendOrderInfoA activity;

	SendOrderResultHandler(HelpSendOrderInfoA act) {
		this.activity = act;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {

			System.out.println("接单状态-->:" + activity.orderResult.getResult());
			if (activity.orderResult.getResult().equals("S")) {
				System.out.println("接单成功");
				activity.finish();
				Toast.makeText(activity.getApplicationContext(), "接单成功！",
						Toast.LENGTH_LONG).show();
			} else if (activity.orderResult.getResult().equals("Y")) {
				// Unlike HelpBuyResultHandler, "Y" here shows the message from orderResult rather
				// than a fixed text.
				System.out.println("接单失败");
				Toast.makeText(activity.getApplicationContext(),
						activity.orderResult.getMessage(),
						Toast.LENGTH_LONG).show();
			} else {
				System.out.println("接单失败");
				Toast.makeText(activity.getApplicationContext(), "接单失败！",
						Toast.LENGTH_LONG).show();
			}

		} else if (msg.what == 2) {
			// 判断订单提供信息人是否与本地用户一致
			// 如果订单提交用户和本地用户一样
			System.out.println(activity.orderUserId + "<---->"
					+ activity.localUserId);
			// Only status "T" allows a claim. Even then, own orders are refused before claimTask
			// is started.
			if (activity.status.equals("T")) {
				if (activity.orderUserId != null
						&& activity.orderUserId.equals(activity.localUserId)) {
					Toast.makeText(activity, "您不能接自己的单！",
							Toast.LENGTH_SHORT).show();
				} else {
					System.out.println(activity.orderUserId + "<---->"
							+ activity.localUserId);
					// claimTask runs on its own thread so the handler's thread is not blocked by
					// the request.
					new Thread(activity.claimTask).start();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"你不是自由跑腿人了，无法接单！", Toast.LENGTH_LONG).show();
			}

		}

	}
}
