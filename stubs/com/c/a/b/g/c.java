// Stand-in for the WeChat SDK's API factory (a billing service; not the real SDK).
package com.c.a.b.g;

import android.content.Context;

public class c {
	/** The code every payment answers: -1, unpaid. Only a test's own call may change it. */
	public static int payResult = -1;

	public static a a(Context context, String appId) {
		return new a(context);
	}
}
