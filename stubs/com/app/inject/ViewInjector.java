// Stand-in for the view-injection library called by activity/mine/MineHelpMeBuyInfo. That screen has no
// annotated fields and finds every view itself in initViews(), so injecting does nothing.
package com.app.inject;

import android.app.Activity;

public class ViewInjector {
	public static void inject(Activity activity) {
	}
}
