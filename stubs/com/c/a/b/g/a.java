// Stand-in for the WeChat SDK's API object (a billing service; not the real SDK).
// No WeChat app is here: a payment request is answered at once as the app would answer it,
// by starting <package>.wxapi.WXPayEntryActivity with a payment response (type 5) whose code is
// c.payResult: unpaid (-1) unless a test's own call sets it.
package com.c.a.b.g;

import android.content.Context;
import android.content.Intent;

public class a {
	private final Context context;

	a(Context context) {
		this.context = context;
	}

	/** Sends a payment request to the WeChat app. */
	public boolean a(com.c.a.b.d.a req) {
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("wx_type", 5);
		intent.putExtra("wx_errcode", c.payResult);
		context.startActivity(intent);
		return true;
	}

	/** Hands the WeChat app's answer carried by the intent to the handler. */
	public boolean a(Intent intent, b handler) {
		if (!intent.hasExtra("wx_type")) {
			return false;
		}
		handler.a(new com.c.a.b.d.b(intent.getIntExtra("wx_type", 0), intent.getIntExtra("wx_errcode", -1)));
		return true;
	}
}
