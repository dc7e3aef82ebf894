/*
 * Tests the pay screen OlinePay and the cancel screen CancelOrderA against the test server from
 * ScreenTestBase. openPay puts an unpaid "H" order and a balance on the server, opens the pay
 * screen with the order id, reward and type extras, and waits until the balance is shown, so every
 * test begins with the balance loaded. Each test then picks a way to pay or to leave, and checks
 * the started intent, the dialog or the toast. It also checks the order's status and the user's
 * balance on the server: "1" stays for orders not paid, "2" marks a paid one, and "6" marks a
 * cancelled one.
 */
package com.sylaria.feimaotui.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.activity.wechatpay.WeChatPay;
import com.sylaria.feimaotui.main.MainActivityA;
import com.sylaria.feimaotui.wxapi.WXPayEntryActivity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

public class PayAndCancelTest extends ScreenTestBase {

	/** An unpaid help-buy order of the user, and the pay screen opened for it as a publish flow opens it. */
	private static OlinePay openPay(String user, double balance, double reward) {
		logInAs(user);
		server.setBalance(user, balance);
		Map<String, Object> order = new HashMap<>();
		order.put("userid", user);
		order.put("reward", reward);
		Intent intent = new Intent().putExtra("id", server.addOrder("H", order)).putExtra("reward", reward).putExtra("biaoji", "H");
		OlinePay pay = start(OlinePay.class, intent);
		TextView balanceView = (TextView) pay.findViewById(R.id.tv_balance);
		// The balance is shown in double form, so 50 must appear as "50.0".
		waitFor(() -> String.valueOf(balance).equals(balanceView.getText().toString()));
		return pay;
	}

	private static AlertDialog latestDialog() {
		// Robolectric keeps the most recently shown alert; the cast lets the tests reach its views
		// and buttons.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void enoughBalancePaysTheOrder() {
		OlinePay pay = openPay("13800000011", 50, 12);
		int id = pay.getIntent().getIntExtra("id", 0);
		assertEquals("12.0", text(pay, R.id.tv_pay));
		click(pay, R.id.bt_submit);
		assertEquals("发布成功！", waitForToast());
		assertOpens(MainActivityA.class, nextStarted(pay));
		// The reward is taken from the balance: 50 − 12 leaves 38.
		assertEquals(38.0, server.balance("13800000011"), 0.001);
		assertEquals("2", server.order("H", id).get("status"));
	}

	@Test
	public void shortBalanceOffersTheShortfallByWebPage() {
		OlinePay pay = openPay("13800000012", 5, 12);
		int id = pay.getIntent().getIntExtra("id", 0);
		click(pay, R.id.bt_submit);
		AlertDialog dialog = latestDialog();
		// The shortfall shown is reward minus balance: 12 − 5 = 7.0.
		assertEquals("7.0", ((TextView) dialog.findViewById(R.id.tv_chajia)).getText().toString());
		dialog.findViewById(R.id.bt_zhifubao).performClick();
		Intent web = nextStarted(pay);
		assertOpens(OnlinePayActivity.class, web);
		// The same 7.0 becomes the money parameter of the Alipay URL, with status BG for a partial
		// payment. The order stays "1" and the balance stays untouched.
		assertEquals(server.root() + "chengszj/zfbPay.action?money=7.0&id=" + id + "&type=H&status=BG",
				web.getStringExtra("payUrl"));
		assertEquals("1", server.order("H", id).get("status"));
		assertEquals(5.0, server.balance("13800000012"), 0.001);
	}

	@Test
	public void webPagePaymentShowsTheUnpaidPage() throws Exception {
		OlinePay pay = openPay("13800000013", 0, 20);
		int id = pay.getIntent().getIntExtra("id", 0);
		// With a zero balance and Alipay chosen, the whole reward of 20.0 goes to the web page,
		// with status G instead of BG.
		click(pay, R.id.rb_alipay);
		click(pay, R.id.bt_submit);
		Intent open = nextStarted(pay);
		String url = open.getStringExtra("payUrl");
		assertEquals(server.root() + "chengszj/zfbPay.action?money=20.0&id=" + id + "&type=H&status=G", url);
		OnlinePayActivity web = start(OnlinePayActivity.class, open);
		assertEquals(url, Shadows.shadowOf((WebView) web.findViewById(R.id.wv_onlinePay)).getLastLoadedUrl());
		assertTrue(new String(fetch(url), StandardCharsets.UTF_8).contains("未支付"));
		assertEquals("1", server.order("H", id).get("status"));
	}

	/**
	 * Goes from the pay screen through WeChatPay to the WXPayEntryActivity it starts, and returns
	 * the result dialog shown last; it can run twice on the same pay screen.
	 */
	private static AlertDialog payByWeChat(OlinePay pay) {
		click(pay, R.id.rb_wechat);
		click(pay, R.id.bt_submit);
		Intent open = nextStarted(pay);
		assertOpens(WeChatPay.class, open);
		assertEquals("G", open.getStringExtra("biaoji"));
		assertEquals("H", open.getStringExtra("type"));
		WeChatPay weChat = start(WeChatPay.class, open);
		start(WXPayEntryActivity.class, nextStarted(weChat));
		return latestDialog();
	}

	@Test
	public void weChatAnswersUnpaidUnlessTheTestSaysPaid() {
		OlinePay pay = openPay("13800000014", 0, 9);
		int id = pay.getIntent().getIntExtra("id", 0);
		AlertDialog failed = payByWeChat(pay);
		// With payResult at -1, the dialog shows error code -1, its button closes it, and the
		// order stays unpaid.
		assertEquals("未知错误！错误码:-1", ((TextView) failed.findViewById(R.id.tv_msg)).getText().toString());
		failed.findViewById(R.id.bt_bt).performClick();
		assertFalse(failed.isShowing());
		assertEquals("1", server.order("H", id).get("status"));

		// payResult is static and outlives this test, so the finally block puts -1 back for the
		// tests that follow.
		com.c.a.b.g.c.payResult = 0;
		try {
			AlertDialog paid = payByWeChat(pay);
			paid.findViewById(R.id.bt_bt).performClick();
			assertEquals("订单发布成功！", waitForToast());
		} finally {
			com.c.a.b.g.c.payResult = -1;
		}
	}

	@Test
	public void leavingWithoutPayingKeepsTheOrderUnpaid() {
		OlinePay pay = openPay("13800000015", 0, 9);
		int id = pay.getIntent().getIntExtra("id", 0);
		// Back asks for confirmation. Its positive button leaves for MainActivityA with a toast,
		// and the order is still "1".
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("订单还未支付！请点击我的订单查看详情！", waitForToast());
		assertOpens(MainActivityA.class, nextStarted(pay));
		assertEquals("1", server.order("H", id).get("status"));
	}

	/**
	 * Adds an order of the given kind for a fresh login, opens the cancel screen with its id and
	 * the what_from extra, then types the reason and submits; the caller checks the outcome.
	 */
	private static CancelOrderA cancel(String kind, String whatFrom, String reason) {
		Map<String, Object> order = new HashMap<>();
		order.put("userid", logInAs("13800000016"));
		CancelOrderA page = start(CancelOrderA.class, new Intent().putExtra("id", server.addOrder(kind, order))
				.putExtra("what_from", whatFrom));
		type(page, R.id.et_cancelReason, reason);
		click(page, R.id.tv_submit);
		return page;
	}

	@Test
	public void cancellingMarksTheOrderCancelled() {
		CancelOrderA page = cancel("R", "MineHelpMeBuyInfo", "不需要了");
		assertEquals("取消成功！", waitForToast());
		assertOpens(MainActivityA.class, nextStarted(page));
		assertEquals("6", server.order("R", page.getIntent().getIntExtra("id", 0)).get("status"));

		int id = cancel("H", "YuYing_FaRenWu", "买到了").getIntent().getIntExtra("id", 0);
		// On the YuYing_FaRenWu path the test waits for the server status instead of checking a
		// toast or the next screen.
		waitFor(() -> "6".equals(server.order("H", id).get("status")));
	}

	@Test
	public void cancellingWithoutAReasonIsRefused() {
		int id = cancel("R", "MineHelpMeBuyInfo", "").getIntent().getIntExtra("id", 0);
		// An empty reason is refused before anything reaches the server, so the order stays "1".
		assertEquals("请输入您的撤销原因！", waitForToast());
		assertEquals("1", server.order("R", id).get("status"));
	}
}
