/*
 * Robolectric tests drive the home tab and the send-courier form through the ScreenTestBase
 * helpers. Each test starts a screen, clicks or types into views by id, and then checks the toast,
 * the shown text or the intent that the screen starts next. The home tests cover the banner's
 * timed paging, the city switch that is stored in the preferences, the buttons that open the three
 * order forms with the chosen city, and the first back press. The send tests walk the form's
 * checks one field at a time, then check every extra handed to ReleaseA once the form is complete.
 */
package com.sylaria.feimaotui.activity.homepage;

import static com.sylaria.feimaotui.activity.homepage.BuyAndErrandTest.searchPlace;
import static com.sylaria.feimaotui.activity.mine.MineProfileTest.assertWebPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.activity.baidumap.DemoApplication;
import com.sylaria.feimaotui.activity.mine.MineMessageA;
import com.sylaria.feimaotui.test.webview.shuoming;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeAndSendTest extends ScreenTestBase {

	/** Clicks and returns the toast the click shows. */
	static String toastOf(Activity a, int id) {
		// Clearing the shadow toasts first keeps a toast left by an earlier step from being read
		// as this click's answer.
		ShadowToast.reset();
		click(a, id);
		return waitForToast();
	}

	@Test
	public void homeTabTurnsTheBannerAndSwitchesTheCity() {
		HomePageA home = startTab("首页");
		ViewPager banner = (ViewPager) home.findViewById(R.id.vp_homepage);
		assertEquals(4, banner.getAdapter().getCount());
		assertEquals(0, banner.getCurrentItem());
		// The asserts fit one turn every 5 s: after 5 s the banner is on page 1, and the next 16 s
		// cover turns at 10, 15 and 20 s, giving pages 2, 3 and then 0 again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, banner.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertEquals(0, banner.getCurrentItem()); // after the fourth picture, the first again

		assertEquals("成都市", text(home, R.id.tv_city)); // where the phone is
		pickCity(home, R.id.ll_citySwhitch, "西安市");
		assertEquals("西安市", text(home, R.id.tv_city));
		// The picked city is also written to the preferences under listItemValue, not only shown
		// on screen.
		assertEquals("西安市", prefs().getString("listItemValue", null));
	}

	@Test
	public void homeTabOpensTheFormsWithTheCityAndTheMessages() throws Exception {
		// The returned user id is the one the message page URL must carry below.
		String user = logInAs("13800000701");
		HomePageA home = startTab("首页");
		pickCity(home, R.id.ll_citySwhitch, "上海市");
		click(home, R.id.bt_bangwosong);
		assertOpens(SendCourierA.class, nextStarted(home));
		click(home, R.id.bt_bangwomai);
		// Only the buy and errand forms are checked for the "city" extra; for the send form the
		// test checks only which screen opens.
		Intent buy = nextStarted(home);
		assertOpens(Buy.class, buy);
		assertEquals("上海市", buy.getStringExtra("city"));
		click(home, R.id.bt_bangwoban);
		Intent errand = nextStarted(home);
		assertOpens(Bwb.class, errand);
		assertEquals("上海市", errand.getStringExtra("city"));

		click(home, R.id.tv_message);
		MineMessageA messages = start(MineMessageA.class, nextStarted(home));
		assertWebPage(messages, R.id.wv_message, "app/myMessage.action?userid=" + user, "我的消息");
	}

	@Test
	public void homeTabAsksForASecondBackBeforeQuitting() {
		HomePageA home = startTab("首页");
		// the second press within 2 s stops the app with System.exit, which cannot run inside the test
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// A first press only shows the toast and reports the key as handled, so the activity stays
		// open.
		assertEquals("再按一次退出程序", waitForToast());
		assertFalse(home.isFinishing());
	}

	@Test
	public void sendCourierChecksItsFormInOrder() throws Exception {
		((DemoApplication) RuntimeEnvironment.getApplication()).city = null; // not located yet
		SendCourierA send = start(SendCourierA.class, new Intent());
		// With no located city, the address search refuses at once and asks for the current city.
		assertEquals("请输入当前城市！", toastOf(send, R.id.buya_imagebutton));
		// Each press of calculate reports only the first empty field, so the test fills the fields
		// in the order the checks run: value, type, pickup name, send address, receive address.
		assertEquals("请填写物品价值！", toastOf(send, R.id.tv_calculate));
		type(send, R.id.et_goodsValue, "200");
		assertEquals("请选择物品类型！", toastOf(send, R.id.tv_calculate));
		click(send, R.id.ll_goodsType);
		// Item 1 of the goods-type list is 蛋糕.
		choose(1);
		assertEquals("蛋糕", text(send, R.id.tv_goodsType));
		assertEquals("请填写取货名称！", toastOf(send, R.id.tv_calculate));
		type(send, R.id.et_pickUp, "生日蛋糕");
		assertEquals("请填写发货地！", toastOf(send, R.id.tv_calculate));
		pickCity(send, R.id.ll_currentCity, "成都市");
		// Once a city is picked, the address search opens with it as the "city" extra, and the
		// chosen place 武侯祠 becomes the send address.
		assertEquals("成都市", searchPlace(send, R.id.buya_imagebutton, "武侯").getIntent().getStringExtra("city"));
		assertEquals("武侯祠", text(send, R.id.tv_sendAddress));
		assertEquals("请填写收货地！", toastOf(send, R.id.tv_calculate));

		click(send, R.id.ll_fabushixiang);
		assertWebPage(start(shuoming.class, nextStarted(send)), R.id.wv_problem, "app/web/app/anquantixing.html", "安全提醒");
	}

	@Test
	public void sendCourierTakesTheFilledFormToReleaseA() {
		SendCourierA send = start(SendCourierA.class, new Intent());
		assertEquals("成都市", text(send, R.id.tv_currentCity));
		type(send, R.id.et_goodsValue, "300");
		click(send, R.id.ll_goodsType);
		// Item 4 of the goods-type list is 电子数码, which arrives below as the itemType extra.
		choose(4);
		type(send, R.id.et_pickUp, "笔记本电脑");
		click(send, R.id.ll_traffic);
		choose(1);
		assertEquals("电瓶车", text(send, R.id.tv_traffic));
		// The 春熙 search supplies 春熙路 in 锦江区, which the intent below carries as deliveryPlace, area
		// and sendJingWei.
		searchPlace(send, R.id.buya_imagebutton, "春熙");
		searchPlace(send, R.id.buya_imagebutton2, "天府软件园");
		assertEquals("天府软件园", text(send, R.id.tv_getAddress));

		click(send, R.id.tv_calculate);
		Intent next = nextStarted(send);
		assertOpens(ReleaseA.class, next);
		assertEquals("电子数码", next.getStringExtra("itemType"));
		assertEquals("笔记本电脑", next.getStringExtra("itemName"));
		assertEquals("300", next.getStringExtra("itemValue"));
		assertEquals("电瓶车", next.getStringExtra("vehicle"));
		assertEquals("成都市", next.getStringExtra("currentCity"));
		assertEquals("锦江区", next.getStringExtra("area"));
		assertEquals("春熙路", next.getStringExtra("deliveryPlace"));
		assertEquals("天府软件园", next.getStringExtra("receivingLand"));
		// Each end's position travels as one string of two numbers joined by a comma.
		assertEquals("30.6571,104.0812", next.getStringExtra("sendJingWei"));
		assertEquals("30.5433,104.0705", next.getStringExtra("getJingWei"));
	}
}
