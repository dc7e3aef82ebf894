package com.sylaria.feimaotui.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.test.mapdistance.MapDistance;
import com.sylaria.feimaotui.test.webview.WebViews;

import org.junit.Test;

public class LeftoverScreensTest extends ScreenTestBase {

	@Test
	public void mapDistanceShowsTheDistanceOfTwoPoints() {
		String shown = ((TextView) start(MapDistance.class, null).findViewById(R.id.tv_distance)).getText().toString();
		assertTrue(shown, shown.startsWith("3666.") && shown.endsWith("==="));
	}

	@Test
	public void webViewsShowsThePageItIsGiven() {
		String url = server.root() + "chengszj/zfbPay.action?money=1&id=1&type=R&status=G";
		WebViews page = start(WebViews.class, new Intent().putExtra("payUrl", url));
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_onlinePayy)).getLastLoadedUrl());
	}
}
