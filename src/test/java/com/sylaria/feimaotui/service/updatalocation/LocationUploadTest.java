package com.sylaria.feimaotui.service.updatalocation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.main.MainActivityA;
import com.sylaria.feimaotui.main.WelcomeA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LocationUploadTest extends ScreenTestBase {

	@Test
	public void autoLoginStartsTheUploadOfMyPosition() {
		server.addUser("13700000001", "pw");
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("loading", Context.MODE_PRIVATE).edit().putString("userid", "13700000001")
				.putString("password", "pw").putBoolean("logstate_flag", true).commit();
		assertOpens(MainActivityA.class, nextStarted(start(WelcomeA.class, null)));

		Intent started = shadowOf(app).getNextStartedService();
		assertOpens(LongRunningService.class, started);
		LongRunningService service = Robolectric.buildService(LongRunningService.class, started).create().get();
		service.onStart(started, 1);
		new LocationUpdateTask(service).run(); // what its timer runs every three minutes
		assertEquals("30.5728,104.0668", server.user("13700000001").get("weizhi"));
		service.onDestroy();
	}
}
