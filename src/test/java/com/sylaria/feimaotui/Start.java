/*
 * Launches the app's launcher activity under Robolectric and follows each screen's next started
 * activity, for at most five screens. For each screen it prints every visible text, and for a
 * TabActivity also the screens of its four main tabs. An optional feimaotui.account system
 * property logs in first: it creates that user on the server and saves the id, password and
 * logstate_flag in prefs.
 */
package com.sylaria.feimaotui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start (not part of the test run): starts the stand-in server, launches the manifest's
 * LAUNCHER activity under Robolectric as Android would, and prints each screen it reaches with the
 * texts of its views.
 */
public class Start extends ScreenTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server: " + server.root());
		String account = System.getProperty("feimaotui.account"); // "phone:password", a login saved before
		if (account != null) {
			// The limit of 2 keeps any later colon in the password; a value without a colon makes
			// idAndPassword[1] throw.
			String[] idAndPassword = account.split(":", 2);
			server.addUser(idAndPassword[0], idAndPassword[1]);
			prefs().edit()
					.putString("userid", idAndPassword[0]).putString("password", idAndPassword[1])
					.putBoolean("logstate_flag", true).commit();
		}
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		// Stops after five screens, or when a screen starts nothing.
		for (int i = 0; i < 5 && intent != null; i++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(type, intent).setup().get();
			Intent[] next = new Intent[1];
			try {
				// Ends as soon as the screen is not finishing, or once a finishing screen has
				// started the next one; on timeout the screen is printed as it stands.
				waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null || !screen.isFinishing());
			} catch (AssertionError timedOut) {
				// stays on this screen
			}
			System.out.println("== " + type.getSimpleName());
			print(screen.getWindow().getDecorView());
			if (screen instanceof TabActivity) {
				for (String label : new String[] { "首页", "订单", "社区", "我的" }) {
					// Only labels that exist as tab tags are opened, so startTab never gets a null
					// spec.
					if (shadowOf(((TabActivity) screen).getTabHost()).getSpecByTag(label) != null) {
						System.out.println("== tab " + label);
						print(startTab(label).getWindow().getDecorView());
					}
				}
			}
			intent = next[0];
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text falls back to the hint in brackets; a null hint yields [null], which the
			// next line drops.
			String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
			if (!"[null]".equals(shown)) {
				System.out.println("   " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
