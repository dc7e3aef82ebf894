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
			
			
			// lastTick of -1 means no target yet, so the first message's obj sets it. Each
			// message shows step and, until step equals the target, re-posts itself after 40 ms
			// with step one higher.
			if (buy.lastTick == -1) {
				buy.lastTick = (Integer) msg.obj;
			}

	
			buy.loadingDialog.dismiss();
		
			System.out.println("人数：" + buy.lastTick);

			buy.peopleNumView.setText(buy.step+"");

			if ( 	buy.step != buy.lastTick) {
				buy.loadingHandler.sendEmptyMessageDelayed(8, 40);
				buy.step++;
			}
			break;

		default:
			break;
		}
	}
}
