/*
 * Sleeps one second on whatever thread runs it, then calls dismiss() on the activity's pd field.
 * An interrupt during the sleep skips the dismissal.
 */
package com.sylaria.feimaotui.activity.homepage;

/**
 * 延时关闭对话框
 */
class DelayDismissRunnable implements Runnable {
	final BuyMainA buyMainActivity;

	DelayDismissRunnable(BuyMainA buyMainActivity) {
		this.buyMainActivity = buyMainActivity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
			buyMainActivity.pd.dismiss();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
