/*
 * Checks that an automatic login starts LongRunningService, and that the service uploads the
 * application's latest position. The test starts the service twice, runs one LocationUpdateTask by
 * hand, and reads the stored position back through OrderService.getLocation.
 */
package com.sylaria.feimaotui.service.updatalocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.activity.baidumap.DemoApplication;
import com.sylaria.feimaotui.main.MainActivityA;
import com.sylaria.feimaotui.main.WelcomeA;
import com.sylaria.feimaotui.service.order.OrderService;

import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LocationUploadTest extends ScreenTestBase {

	@Test
	public void autoLoginStartsTheUploadOfMyPosition() {
		server.addUser("13700000001", "pw");
		Application app = RuntimeEnvironment.getApplication();
		prefs().edit().putString("userid", "13700000001")
				.putString("password", "pw").putBoolean("logstate_flag", true).commit();
		assertOpens(MainActivityA.class, nextStarted(start(WelcomeA.class, null)));

		// The auto-login must have asked for LongRunningService, and that intent is reused to
		// build the service.
		Intent started = shadowOf(app).getNextStartedService();
		assertOpens(LongRunningService.class, started);
		((DemoApplication) app).latLng = "31.2304,121.4737"; // a newer fix than the one the login sent
		LongRunningService service = Robolectric.buildService(LongRunningService.class, started).create().get();
		service.onStart(started, 1);
		// Keeps the first timer task so the second start can be checked against it. cancel()
		// returns false for a task already cancelled, so the assert shows the second start
		// cancelled it.
		TimerTask first = service.task;
		service.onStart(started, 2); // AlarmReceiver starts it again
		assertFalse(first.cancel()); // the earlier upload no longer runs beside the new one
		new LocationUpdateTask(service).run(); // what its timer runs every three minutes
		// The server must now hold the newer latLng rather than the position sent at login.
		assertEquals("31.2304,121.4737", OrderService.getLocation("13700000001").getMessage());
		service.onDestroy();
	}
}
