package com.sylaria.feimaotui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sylaria.feimaotui.main.MainActivityA;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Shared set-up: one stand-in server for the run, and the ways a test drives the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
	protected static final StandInServer server;

	static {
		try {
			server = StandInServer.start(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("feimaotui.server", server.root());
	}

	/** Makes an account on the stand-in and saves it as the logged-in user. */
	protected static String logInAs(String userid) {
		server.addUser(userid, "pw");
		RuntimeEnvironment.getApplication().getSharedPreferences("loading", Context.MODE_PRIVATE).edit()
				.putString("userid", userid).commit();
		return userid;
	}

	protected static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/** Runs the main looper until the condition holds (background threads and the server answer meanwhile). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Builds the screen of MainActivityA's tab with that label from the tab's own intent, as the tab host runs it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T startTab(String label) {
		MainActivityA main = start(MainActivityA.class, null);
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(label)).getContentAsIntent();
		try {
			ActivityController<T> tab = Robolectric.buildActivity(
					(Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
			shadowOf(tab.get()).setParent(main);
			return tab.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the screen to start another and returns that intent. */
	protected static Intent nextStarted(Activity from) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static String waitForToast() {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
