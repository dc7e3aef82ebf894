/*
 * Handles what=1 from the help-buy fetch, and ignores all other codes. When the order's userId
 * equals localUserId it shows the own-order toast. Otherwise it branches on the result code in
 * orderResult: "S" finishes the activity and toasts success, "Y" toasts that the order was already
 * taken, and any other code toasts failure.
 */
package com.sylaria.feimaotui.activity.orders;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class HelpBuyResultHandler extends Handler {
	final HelpBuyOrdersInfoA activity;

	HelpBuyResultHandler(HelpBuyOrdersInfoA act) {
		this.activity = act;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			// 如果订单提交用户和本地用户一样
			if (activity.userId != null
					&& activity.userId.equals(activity.localUserId)) {
				System.out.println(activity.userId + "__" + "   _"
						+ activity.localUserId);
				Toast.makeText(activity, "您不能接自己的单！",
						Toast.LENGTH_SHORT).show();
			} else {
				System.out.println("接单状态:" + activity.orderResult.getResult());
				if (activity.orderResult.getResult().equals("S")) {
					System.out.println("接单成功");
					activity.finish();
					// Uses the application context because the activity was finished on the line
					// above.
					Toast.makeText(this.activity.getApplicationContext(),
							"接单成功", Toast.LENGTH_LONG).show();
				} else if (activity.orderResult.getResult().equals("Y")) {
					System.out.println("接单失败");
					Toast.makeText(this.activity.getApplicationContext(),
							"您已接单，请不要重复接取！", Toast.LENGTH_LONG).show();
				} else {
					System.out.println("接单失败");
					Toast.makeText(this.activity.getApplicationContext(),
							"接单失败！", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
