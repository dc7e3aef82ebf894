/*
 * Smoke tests for screens outside the main flows. Each test starts a screen and reads what its
 * view shows or loaded. Where a web view is involved, it fetches the loaded URL from the test
 * server to check that the page belongs to the logged-in user.
 */
package com.sylaria.feimaotui.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.activity.homepage.CommunityA;
import com.sylaria.feimaotui.activity.homepage.ShowMineFadanDetail;
import com.sylaria.feimaotui.activity.mine.ApplyCourierSA;
import com.sylaria.feimaotui.activity.mine.CopyOfMineJieDan;
import com.sylaria.feimaotui.test.mapdistance.MapDistance;
import com.sylaria.feimaotui.test.webview.WebViews;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LeftoverScreensTest extends ScreenTestBase {

	@Test
	public void communityTabShowsTheUsersPageOrSaysThereIsNoNetwork() throws Exception {
		logInAs("13700000002");
		Context app = RuntimeEnvironment.getApplication();
		CommunityA tab = startTab("社区");
		// The community tab loads a page keyed by the user id. Fetching that page confirms the
		// server renders it for this user.
		String url = shadowOf((WebView) tab.findViewById(R.id.wv_community)).getLastLoadedUrl();
		assertEquals(server.root() + "chengszj/shequ.action?userid=13700000002", url);
		assertTrue(new String(fetch(url), StandardCharsets.UTF_8).contains("13700000002"));

		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the tab is started again and must show the network-error toast
		// instead.
		shadowOf(network).setActiveNetworkInfo(null);
		startTab("社区");
		assertEquals("网络异常，请稍后重试！", waitForToast());
	}

	@Test
	public void mapDistanceShowsTheDistanceOfTwoPoints() {
		String shown = ((TextView) start(MapDistance.class, null).findViewById(R.id.tv_distance)).getText().toString();
		// Only the leading digits up to the point and the trailing "===" are checked, so the
		// digits in between may vary.
		assertTrue(shown, shown.startsWith("3666.") && shown.endsWith("==="));
	}

	@Test
	public void leftoverScreensOpenWithTheirViews() {
		// The screen gets no extras, and only the presence of these views is checked.
		ShowMineFadanDetail detail = start(ShowMineFadanDetail.class, null);
		for (int id : new int[] { R.id.tv_time, R.id.et_goodsName, R.id.tv_buyAddress, R.id.et_request,
				R.id.tv_getGoodsAddres, R.id.et_reward, R.id.buya_along }) {
			assertNotNull(detail.findViewById(id));
		}
		// ApplyCourierSA must open without finishing itself.
		assertFalse(start(ApplyCourierSA.class, null).isFinishing());
	}

	@Test
	public void copyOfMineJieDanShowsTheUsersPublishedHelpOrders() throws Exception {
		Map<String, Object> o = new HashMap<>();
		o.put("userid", logInAs("13700000003"));
		o.put("goodsname", "矿泉水");
		server.addOrder("H", o);
		CopyOfMineJieDan page = start(CopyOfMineJieDan.class, null);
		String url = shadowOf((WebView) page.findViewById(R.id.wv_fadan)).getLastLoadedUrl();
		assertEquals(server.root() + "app/helpFaDan.action?userid=13700000003", url);
		// The fetched page must list the help order seeded for this user.
		assertTrue(new String(fetch(url), StandardCharsets.UTF_8).contains("矿泉水"));
	}

	@Test
	public void webViewsShowsThePageItIsGiven() {
		String url = server.root() + "chengszj/zfbPay.action?money=1&id=1&type=R&status=G";
		WebViews page = start(WebViews.class, new Intent().putExtra("payUrl", url));
		// WebViews must load the payUrl extra exactly as given.
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_onlinePayy)).getLastLoadedUrl());
	}
}
