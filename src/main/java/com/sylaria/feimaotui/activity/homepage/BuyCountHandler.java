package com.sylaria.feimaotui.activity.homepage;

import android.os.Handler;
import android.os.Message;

// 逐步显示人数
class BuyCountHandler extends Handler {
	final Buy buy;

	BuyCountHandler(Buy buy) {
		this.buy = buy;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			
			
			// targetCount of -1 means no target yet, so the first message's obj sets it. Each
			// message shows shownCount and, until shownCount equals the target, re-posts itself after 40 ms
			// with shownCount one higher.
			if (buy.targetCount == -1) {
				buy.targetCount = (Integer) msg.obj;
			}

	
			buy.loadingDialog.dismiss();
		
			System.out.println("人数：" + buy.targetCount);

			buy.peopleNumView.setText(buy.shownCount+"");

			if ( 	buy.shownCount != buy.targetCount) {
				buy.loadingHandler.sendEmptyMessageDelayed(8, 40);
				buy.shownCount++;
			}
			break;

		default:
			break;
		}
	}
}
