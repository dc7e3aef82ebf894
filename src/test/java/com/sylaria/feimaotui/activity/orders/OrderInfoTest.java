/*
 * Drives the order detail screens and the online-pay page against the test server. Each test seeds
 * an order, starts the screen with the extras a list row would hand it, and acts on a view. It
 * then checks the toast, whether the screen finishes and the order record the server now holds.
 * The helpers set up the two sides: runner gives a logged-in claimant status "T" on the server and
 * in the saved prefs, and order adds an order whose status starts at "2".
 */
package com.sylaria.feimaotui.activity.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.activity.mine.MineHelpMeBuyInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class OrderInfoTest extends ScreenTestBase {

	/**
	 * Marks the user as a runner in both the server user record and the local prefs, so the two
	 * sources agree. Returns userid so a call can be fed straight into order() as the publisher.
	 */
	private static String runner(String userid) {
		logInAs(userid);
		server.user(userid).put("status", "T");
		prefs().edit()
				.putString("status", "T").commit();
		return userid;
	}

	/**
	 * Adds an order of the given kind ("H" or "R") with status "2" and returns the id the server
	 * assigns. The claim tests then expect that status to move to "3" or to stay at "2".
	 */
	private static int order(String kind, String publisher) {
		Map<String, Object> o = new HashMap<>();
		o.put("userid", publisher);
		o.put("status", "2");
		return server.addOrder(kind, o);
	}

	/** The extras a list row hands to the help-send detail. */
	private static Intent helpSend(int id, String publisher) {
		// id travels as a String extra, not an int. jingWei holds two lat,lng pairs joined by "|".
		// VoiceExplain carries the four-letter text "null" rather than being left out.
		return new Intent().putExtra("id", String.valueOf(id)).putExtra("UserId", publisher)
				.putExtra("itemName", "钥匙").putExtra("shippingCost", "8.0").putExtra("paymentType", "O")
				.putExtra("jingWei", "30.50,114.40|30.60,114.50").putExtra("VoiceExplain", "null");
	}

	@Test
	public void runnerClaimsAHelpBuyOrderFromItsDetail() {
		server.addUser("13600000301", "pw");
		int id = order("H", "13600000301");
		runner("13600000302");
		HelpBuyOrdersInfoA info = start(HelpBuyOrdersInfoA.class, new Intent().putExtra("id", String.valueOf(id))
				.putExtra("UserId", "13600000301").putExtra("itemName", "面包"));
		assertEquals("面包", text(info, R.id.tv_itemName));
		// A successful claim must show the toast, finish the detail and move the server record
		// from status "2" to "3".
		click(info, R.id.tv_jieDan);
		toastIs("接单成功");
		assertTrue(info.isFinishing());
		assertEquals("3", server.order("H", id).get("status"));
	}

	@Test
	public void claimIsRefusedWhenTheStatusCheckLoginFails() {
		int id = order("H", logInAs("13600000303"));
		// Overwrites the saved status and password, so the check made when claiming cannot log in.
		// The refusal toast follows and the order stays at "2".
		prefs().edit().putString("status", "S").putString("password", "stale").commit();
		HelpBuyOrdersInfoA info = start(HelpBuyOrdersInfoA.class, new Intent().putExtra("id", String.valueOf(id))
				.putExtra("UserId", "13600000304"));
		click(info, R.id.tv_jieDan);
		toastIs("由于您目前还不是自由跑腿人，所以暂时不能接单！");
		assertEquals("2", server.order("H", id).get("status"));
	}

	@Test
	public void runnerClaimsAHelpSendOrderFromItsDetail() {
		server.addUser("13600000311", "pw");
		int id = order("R", "13600000311");
		runner("13600000312");
		HelpSendOrderInfoA info = start(HelpSendOrderInfoA.class, helpSend(id, "13600000311"));
		assertEquals("钥匙", text(info, R.id.tv_itemName));
		click(info, R.id.tv_jiedan);
		toastIs("接单成功！");
		assertTrue(info.isFinishing());
		// For the help-send kind the test checks the courier id the server stored for the claiming
		// runner.
		assertEquals("13600000312", server.order("R", id).get("courierid"));
	}

	@Test
	public void claimingOnesOwnOrderIsRefused() {
		// runner() runs inside order(), so the logged-in runner is also the publisher and the
		// claim must be refused.
		int id = order("R", runner("13600000321"));
		HelpSendOrderInfoA info = start(HelpSendOrderInfoA.class, helpSend(id, "13600000321"));
		click(info, R.id.tv_jiedan);
		toastIs("您不能接自己的单！");
		assertEquals("2", server.order("R", id).get("status"));
	}

	@Test
	public void leavingThePayPageReturnsToTheOrder() {
		Map<String, Object> o = new HashMap<>();
		o.put("userid", logInAs("13600000331"));
		o.put("itemName", "衣服");
		o.put("itemValue", 50);
		o.put("itemWeight", 2.0);
		o.put("shippingCost", 9.0);
		int id = server.addOrder("R", o);
		// The pay URL points at the test server's pay action for this order id, with type R.
		String url = server.root() + "chengszj/zfbPay.action?money=9.0&id=" + id + "&type=R&status=G";
		Intent payPage = new Intent().putExtra("payUrl", url).putExtra("Id", id).putExtra("userId", "");
		OnlinePaymentActivity bar = start(OnlinePaymentActivity.class, payPage);
		((ViewGroup) bar.findViewById(R.id.wv_onlinePay).getParent()).getChildAt(0).performClick(); // 返回
		assertOpens(MineHelpMeBuyInfo.class, nextStarted(bar));
		assertTrue(bar.isFinishing());
		// A fresh pay page checks that the hardware back key takes the same route. Its intent must
		// carry what_from "minaFadan".
		OnlinePaymentActivity page = start(OnlinePaymentActivity.class, payPage);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = nextStarted(page);
		assertOpens(MineHelpMeBuyInfo.class, back);
		assertEquals("minaFadan", back.getStringExtra("what_from"));
		MineHelpMeBuyInfo info = start(MineHelpMeBuyInfo.class, back);
		TextView pay = (TextView) info.findViewById(R.id.bt_single);
		// The order was added without a status and the server reports "1" for it, so the detail's
		// button must end up showing the pay text once loading finishes.
		waitFor(() -> "去付款".equals(pay.getText().toString()));
		assertEquals("1", server.order("R", id).get("status"));
	}
}
