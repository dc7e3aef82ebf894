/*
 * Follows a claim through the push channel. The publisher's SendRTS service holds a socket to the
 * test server, and the runner's claim through OrderService.getSingleRelation makes the server push
 * over that socket. The service turns the message into a notification whose tap opens
 * OrderInfoActivity. The test also drops the first socket to check that the service reconnects. It
 * destroys the service at the end to check that the socket gets closed.
 */
package com.sylaria.feimaotui.service.monitorOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.activity.message.OrderInfoActivity;
import com.sylaria.feimaotui.service.order.OrderService;

import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class OrderPushTest extends ScreenTestBase {

	@Test
	public void publisherIsToldWhenTheOrderIsClaimed() throws Exception {
		String publisher = logInAs("13700000003");
		Map<String, Object> order = new HashMap<>();
		order.put("userid", publisher);
		order.put("status", "2");
		int id = server.addOrder("R", order);
		ServiceController<SendRTS> push = Robolectric.buildService(SendRTS.class).create();
		waitFor(() -> server.pushConnected(publisher));
		// Keeps the first socket, so the wait below passes only once a different socket object is
		// in place and connected.
		Socket dropped = push.get().socket;
		dropped.close(); // the connection drops: the service connects again
		waitFor(() -> push.get().socket != dropped && push.get().socket.isConnected());

		// Logging in as the runner switches the account the claim is made from. "S" is the result
		// the claim call must return here.
		String runner = logInAs("13700000004");
		server.user(runner).put("status", "T");
		server.user(runner).put("name", "小王");
		assertEquals("S", OrderService.getSingleRelation(RuntimeEnvironment.getApplication(), id + "").getResult());

		Application app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification arrives asynchronously through the service, so the test waits for it
		// before reading its title and text.
		waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("小王", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("你的派送已被接单", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertOpens(OrderInfoActivity.class, tap);
		TextView message = (TextView) start(OrderInfoActivity.class, tap).findViewById(R.id.tv_message);
		// The message screen shows the pushed payload as it came: kind, claimer name and order id
		// joined by "|".
		assertEquals("R|小王|" + id, message.getText().toString());

		push.destroy();
		assertTrue(push.get().socket.isClosed());
	}
}
