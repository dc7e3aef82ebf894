/*
 * Tests the wallet and settings screens of the mine section: balance, withdrawal, recharge,
 * feedback and password change. userWithBalance puts the same balance on the server and in the
 * preferences, so both sources agree before a screen opens. After each submit the tests compare
 * three things: the server's user record (read through kept), the preferences, and the text on
 * screen. Controllers that are paused and resumed show whether a screen rereads the balance when
 * it comes back.
 */
package com.sylaria.feimaotui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.ScreenTestBase;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MineAccountTest extends ScreenTestBase {

	/** The user with a balance on the server and in the preferences (as login saves it). */
	private static String userWithBalance(String user, double balance) {
		logInAs(user);
		server.setBalance(user, balance);
		prefs().edit().putString("balance", String.valueOf(balance)).commit();
		return user;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> kept(String user, String key) {
		return (List<Map<String, Object>>) server.user(user).get(key);
	}

	private static MineTiXianA withdraw(String money, String name, String card) {
		MineTiXianA page = start(MineTiXianA.class, null);
		type(page, R.id.et_money, money);
		type(page, R.id.et_name, name);
		type(page, R.id.et_cardNumber, card);
		click(page, R.id.tv_submit);
		return page;
	}

	@Test
	public void withdrawTakesTheMoneyOffTheBalance() {
		String user = userWithBalance("13600000001", 100);
		// Building through a controller keeps the screen reachable, so it can be paused and
		// resumed after the withdrawal.
		ActivityController<MineBalanceA> controller = Robolectric.buildActivity(MineBalanceA.class).setup();
		MineBalanceA balance = controller.get();
		assertEquals("100.0", text(balance, R.id.tv_balance));
		click(balance, R.id.tv_tiXian);
		assertOpens(MineTiXianA.class, nextStarted(balance));

		MineTiXianA page = withdraw("30", "张 三", "6222 0201");
		assertEquals("提现申请已提交！", waitForToast());
		waitFor(page::isFinishing);
		// 100 − 30 leaves 70 on the server, and the name and card number are kept with their
		// spaces as typed.
		assertEquals(70.0, server.balance(user), 0.001);
		assertEquals("张 三", kept(user, "withdrawals").get(0).get("name"));
		assertEquals("6222 0201", kept(user, "withdrawals").get(0).get("cardNumber"));
		controller.pause().resume();
		// The same screen shows 70.0 after resume, so it rereads the balance on coming back.
		assertEquals("70.0", text(balance, R.id.tv_balance));
	}

	@Test
	public void withdrawingMoreThanTheBalanceIsRefused() {
		String user = userWithBalance("13600000002", 10);
		MineTiXianA page = withdraw("", "张三", "6222");
		// An empty amount is refused at once, so the latest toast is read without waiting.
		assertEquals("请输入提现金额！", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		type(page, R.id.et_money, "30");
		click(page, R.id.tv_submit);
		// 30 against a balance of 10 is refused, and neither the server nor the preferences
		// change.
		assertEquals("余额不足", waitForToast());
		assertFalse(page.isFinishing());
		assertEquals(10.0, server.balance(user), 0.001);
		assertEquals("10.0", prefs().getString("balance", null));
	}

	@Test
	public void rechargeShowsTheUnpaidPageAndLeavingRereadsTheBalance() throws Exception {
		String user = userWithBalance("13600000003", 0);
		MineBalanceA balance = start(MineBalanceA.class, null);
		click(balance, R.id.tv_chongZhi);
		MineChongZhiA page = start(MineChongZhiA.class, nextStarted(balance));
		assertEquals(user, text(page, R.id.tv_user));
		click(page, R.id.tv_submit);
		assertEquals("请输入充值金额！", ShadowToast.getTextOfLatestToast());
		type(page, R.id.et_chongZhiCash, "50");
		click(page, R.id.tv_submit);
		assertEquals("请选择充值方式！", ShadowToast.getTextOfLatestToast());

		click(page, R.id.ll_zhiFuBaoPay);
		// Choosing Alipay swaps its icon for the checked drawable, which is found through the
		// resource the drawable came from.
		assertEquals(R.drawable.chongzhi_chcked,
				shadowOf(((android.widget.ImageView) page.findViewById(R.id.iv_zhiFuBaoPay)).getDrawable())
						.getCreatedFromResId());
		click(page, R.id.tv_submit);
		WebView web = (WebView) page.findViewById(R.id.wv_chongZhi);
		// Submitting hides the form and shows the web view. The web view loads the recharge URL
		// with the amount as typed, "50", and type=1.
		waitFor(() -> web.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page.findViewById(R.id.ll_main).getVisibility());
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(server.root() + "chengszj/chongzhi.action?userid=" + user + "&money=50&type=1", url);
		assertTrue(new String(fetch(url), StandardCharsets.UTF_8).contains("未支付"));
		// The balance stays 0 while the page says the payment is not made.
		assertEquals(0.0, server.balance(user), 0.001);

		server.setBalance(user, 20); // changed on the server meanwhile
		click(page, R.id.iv_back);
		assertTrue(page.isFinishing());
		// Leaving rereads the balance from the server into the preferences, so the 20 set
		// meanwhile appears as "20.0".
		waitFor(() -> "20.0".equals(prefs().getString("balance", null)));
	}

	@Test
	public void feedbackIsRefusedWhenEmptyAndStoredWhole() {
		String user = logInAs("13600000004");
		MineAdviceA page = start(MineAdviceA.class, null);
		click(page, R.id.tv_submit);
		assertEquals("请输入您的宝贵意见！", waitForToast());
		assertFalse(page.isFinishing());

		// The text has a line break, "#", "&" and "%", so equality below shows it reached the
		// server whole.
		String advice = "很好用\n建议 #1: 更快 & 更便宜 100%";
		type(page, R.id.et_content, advice);
		click(page, R.id.tv_submit);
		waitFor(page::isFinishing);
		assertEquals("您的建议反馈提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, kept(user, "feedback").size());
		assertEquals(advice, kept(user, "feedback").get(0).get("content"));
	}

	@Test
	public void settingsChangeThePasswordAndOpenAbout() {
		String user = logInAs("13600000005");
		MineSetUpA page = start(MineSetUpA.class, null);
		type(page, R.id.et_oldPassword, "wrong");
		type(page, R.id.et_newPassword, "new pw&1");
		click(page, R.id.tv_submit);
		assertEquals("原密码错误", waitForToast());
		// The wrong old password is refused, and the server keeps "pw".
		assertEquals("pw", server.user(user).get("password"));

		ShadowToast.reset();
		type(page, R.id.et_oldPassword, "pw");
		type(page, R.id.et_newPassword, "new pw&1");
		click(page, R.id.tv_submit);
		assertEquals("密码修改成功！", waitForToast());
		assertEquals("new pw&1", server.user(user).get("password"));
		// A successful change updates both the server and the saved password in the preferences.
		assertEquals("new pw&1", prefs().getString("password", null));

		click(page, R.id.ll_about);
		assertOpens(MineAboutA.class, nextStarted(page));
	}
}
