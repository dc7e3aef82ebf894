/*
 * Shared base for the screen tests. A static initializer starts one StandInServer for the whole
 * JVM and publishes its root in the feimaotui.server system property. The helpers build
 * activities, drive clicks, typing, dialogs and activity results, and poll the main looper until
 * asynchronous work shows up. The server outlives each test, so tests log in with distinct user
 * ids to keep their users and orders apart. Helpers that click idle the main looper once
 * afterwards, and waitFor repeats that until a condition holds.
 */
package com.sylaria.feimaotui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylaria.feimaotui.activity.homepage.OlinePay;
import com.sylaria.feimaotui.activity.switchcity.SwitchCityA;
import com.sylaria.feimaotui.main.MainActivityA;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Shared set-up: one stand-in server for the run, and the ways a test drives the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
	/**
	 * Static, so every test in the JVM shares one server and everything stored on it.
	 */
	protected static final StandInServer server;

	static {
		try {
			server = StandInServer.start(0);
		} catch (Exception e) {
			// Rethrowing from the static initializer makes the class fail to initialise, so no
			// test runs without a server.
			throw new IllegalStateException(e);
		}
		// Set in the same initializer, so the property is in place before any test method builds a
		// screen.
		System.setProperty("feimaotui.server", server.root());
	}

	/** Makes an account on the stand-in and saves it as the logged-in user. */
	protected static String logInAs(String userid) {
		// Every account made here has the password pw, and only userid is saved, unlike Start,
		// which also saves the password and logstate_flag.
		server.addUser(userid, "pw");
		prefs().edit().putString("userid", userid).commit();
		// Returned so a test can keep the id for server lookups in one line.
		return userid;
	}

	/** The app's "loading" preferences, where login keeps the user, the city and the position. */
	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("loading", Context.MODE_PRIVATE);
	}

	protected static void assertOpens(Class<?> screen, Intent intent) {
		// Needs an explicit component in the intent; with an implicit one, getComponent is null
		// and this throws NullPointerException.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/** Runs the main looper until the condition holds (background threads and the server answer meanwhile). */
	protected static void waitFor(BooleanSupplier condition) {
		// Ten seconds of wall time, checked between rounds, so a condition that never holds fails
		// with "timed out".
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Each round runs whatever is due on the main looper, then sleeps 20 ms so other
			// threads and the server can make progress.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One more idle after success runs tasks posted by the change that met the condition,
		// before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup drives the activity through create, start and resume until it is visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Builds the screen of MainActivityA's tab with that label from the tab's own intent, as the tab host runs it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T startTab(String label) {
		MainActivityA main = start(MainActivityA.class, null);
		// The tag is the tab's label; an unknown label gives a null spec, and this line throws.
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(label)).getContentAsIntent();
		try {
			ActivityController<T> tab = Robolectric.buildActivity(
					(Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
			// The parent is set before setup, so the tab sees MainActivityA from getParent during
			// its lifecycle, as it would inside the tab host.
			shadowOf(tab.get()).setParent(main);
			return tab.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the screen to start another and returns that intent. */
	protected static Intent nextStarted(Activity from) {
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda hand the intent out; getNextStartedActivity
		// consumes it, so successive calls return successive started screens.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits for the payment screen that the order's own screen starts, checks its type and reward, and returns that intent. */
	protected static Intent toPayment(Activity from, String type, double reward) {
		Intent pay = nextStarted(from);
		assertOpens(OlinePay.class, pay);
		assertEquals(type, pay.getStringExtra("biaoji"));
		// A missing reward extra reads as 0, which fails unless the expected reward is 0.
		assertEquals(reward, pay.getDoubleExtra("reward", 0), 0.001);
		return pay;
	}

	protected static String waitForToast() {
		// Returns as soon as any toast exists, giving the latest one, so a test expecting a second
		// toast relies on the click having already shown it.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void toastIs(String text) {
		// Waits for this exact text, so an older toast cannot satisfy it.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the text directly and does not idle the looper.
	 */
	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		// Idling after the click runs the work the click handler posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the item of the list dialog on show. */
	protected static void choose(int item) {
		// The index is the row of the list dialog shown last; an earlier dialog that is still open
		// cannot be reached here.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the city list from the screen's row, picks the city and hands the result back. */
	protected static void pickCity(Activity screen, int rowId, String city) {
		click(screen, rowId);
		Intent asked = nextStarted(screen);
		assertOpens(SwitchCityA.class, asked);
		SwitchCityA picker = start(SwitchCityA.class, asked);
		// The city must be in R.array.cities, or indexOf gives -1.
		int row = Arrays.asList(picker.getResources().getStringArray(R.array.cities)).indexOf(city);
		shadowOf((ListView) picker.findViewById(R.id.lv_city)).performItemClick(row);
		// The picker must finish on the row click, so its result code and intent are final before
		// they are handed back.
		assertTrue(picker.isFinishing());
		// receiveResult matches the asked intent to the request code the screen used, then
		// delivers the picker's code and data to the screen's onActivityResult.
		shadowOf(screen).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** What the stand-in serves at the address. */
	protected static byte[] fetch(String url) throws Exception {
		// try-with-resources closes the stream even when reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}
}
