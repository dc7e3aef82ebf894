/*
 * On creation it calls c.a with this activity and an app id string, passes a new com.c.a.b.d.a to
 * a on the result, and finishes at once.
 */
package com.sylaria.feimaotui.activity.wechatpay;

import android.os.Bundle;

import com.c.a.b.g.c;
import com.sylaria.feimaotui.baseactivity.BaseActivity;

/**
 * 微信支付：把订单的支付交给微信，结果回到 wxapi.WXPayEntryActivity
 */
public class WeChatPay extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c.a(this, "YOUR_WX_APP_ID").a(new com.c.a.b.d.a());
		finish();
	}
}
