/*
 * Exercises the order detail screens YuYing_FaRenWu, ReleaseTaskDetailHistory and
 * MineHelpMeBuyInfo, seen as publisher and as taker. H orders are seeded with helpBuy and passed
 * to a screen as a BuyOrder built by listed, the same "user" extra the list screens pass. R orders
 * are opened by id through openReceipt. The "what_from" extra tells a screen which list it came
 * from, and with it the viewer's role. Tests often seed as one login and then switch to another,
 * because the current login decides who acts; each test then checks labels, enabled buttons,
 * started intents or the server's stored fields after an action.
 */
package com.sylaria.feimaotui.activity.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.activity.baidumap.BaseMapDemo;
import com.sylaria.feimaotui.activity.homepage.CancelOrderA;
import com.sylaria.feimaotui.bean.BuyOrder;
import com.sylaria.feimaotui.bean.ReceiptDetail;
import com.sylaria.feimaotui.service.order.OrderService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class OrderDetailTest extends ScreenTestBase {

	private static String runner(String userid) {
		// Logs the user in and gives them status T, which claiming and confirming delivery
		// require.
		logInAs(userid);
		server.user(userid).put("status", "T");
		return userid;
	}

	/** A help-buy order of the publisher, taken by the courier when not null. */
	private static int helpBuy(String publisher, String status, String courier) {
		Map<String, Object> o = new HashMap<>();
		o.put("userid", publisher);
		o.put("status", status);
		o.put("reward", 15.0);
		o.put("paymenttype", "O");
		o.put("city", "武汉");
		o.put("goodsname", "矿泉水");
		o.put("receivingLand", "光谷广场");
		o.put("jingwei", "30.50,114.40|30.51,114.41");
		// The voice path is relative; playsTheVoiceNote serves it under chengszj/ on the fake
		// server.
		o.put("yuying", "voice/1.amr");
		o.put("courierid", courier);
		return server.addOrder("H", o);
	}

	/** The order as the order lists hand it over: "userid" is who took it, "null" while no one has. */
	private static BuyOrder listed(int id) {
		Map<String, Object> o = server.order("H", id);
		BuyOrder b = new BuyOrder();
		b.setId(id);
		b.setStatus(text(o, "status"));
		// The BuyOrder's userId comes from courierid and not from the publisher. An order nobody
		// has taken therefore carries the text "null".
		b.setUserId(text(o, "courierid"));
		b.setCity(text(o, "city"));
		b.setGoodsName(text(o, "goodsname"));
		b.setTargetAddress(text(o, "receivingLand"));
		// reward is read as a Double and not through text, so every seed passed here must set it.
		b.setReward((Double) o.get("reward"));
		b.setPaymenttype(text(o, "paymenttype"));
		b.setJingwei(text(o, "jingwei"));
		b.setYuying(text(o, "yuying"));
		b.setTime(text(o, "time"));
		b.setFpingjia(text(o, "fpingjia"));
		b.setJpingjia(text(o, "jpingjia"));
		b.setLiuyan(text(o, "liuyan"));
		return b;
	}

	private static String text(Map<String, Object> o, String key) {
		// String.valueOf turns a missing key into the text "null" instead of null, so no setter
		// ever receives null.
		return String.valueOf(o.get(key));
	}

	private static <T extends Activity> T open(Class<T> screen, int id, String whatFrom) {
		return start(screen, new Intent().putExtra("user", listed(id)).putExtra("what_from", whatFrom));
	}

	/** Opens the parcel as the orders tab ("R") or 我的接单 ("MineJiedan", "userId" the publisher) hands it over. */
	private static MineHelpMeBuyInfo openReceipt(String publisher, String status, String courier, String whatFrom) {
		Map<String, Object> o = new HashMap<>();
		o.put("userid", publisher);
		o.put("status", status);
		o.put("shippingCost", 12.0);
		o.put("itemName", "合同");
		o.put("itemValue", 100);
		o.put("itemWeight", 1.5);
		o.put("shipper", "李四");
		o.put("consignee", "王五");
		o.put("jingwei", "30.50,114.40|30.60,114.50");
		o.put("paymentType", "O");
		o.put("courierid", courier);
		MineHelpMeBuyInfo info = start(MineHelpMeBuyInfo.class, new Intent().putExtra("Id", server.addOrder("R", o))
				.putExtra("userId", "MineJiedan".equals(whatFrom) ? publisher : "").putExtra("what_from", whatFrom));
		// Waiting for the item name makes sure the order has loaded before callers check other
		// fields or tap buttons.
		waitFor(() -> "合同".equals(text(info, R.id.tv_order_itemname)));
		return info;
	}

	private static void confirmDialog() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void publisherSeesTheTakenOrderWithBothSides() {
		server.addUser("13700000102", "pw").put("name", "张跑腿");
		logInAs("13700000101");
		ReleaseTaskDetailHistory detail = open(ReleaseTaskDetailHistory.class, helpBuy("13700000101", "3", "13700000102"), "minaFadan");
		waitFor(() -> "张跑腿".equals(text(detail, R.id.buya_kuaidiren)));
		assertEquals("13700000102", text(detail, R.id.buya_kuaidiphone));
		waitFor(() -> "13700000101".equals(text(detail, R.id.tv_fadanren_phone)));
		assertEquals("矿泉水", text(detail, R.id.et_goodsName));
		assertEquals("15.0元", text(detail, R.id.buya_along));
		assertEquals("立即评价", text(detail, R.id.bt_double_left));
		// While the order is in status 3 the rating button is shown but disabled.
		assertFalse(detail.findViewById(R.id.bt_double_left).isEnabled());
		assertEquals("查看位置", text(detail, R.id.bt_double_right));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_exception).getVisibility());
	}

	@Test
	public void publisherOfAnOpenOrderMayCancelIt() {
		server.user(logInAs("13700000111")).put("name", "王发单");
		int id = helpBuy("13700000111", "2", null);
		YuYing_FaRenWu detail = open(YuYing_FaRenWu.class, id, "minaFadan");
		waitFor(() -> "王发单".equals(text(detail, R.id.tv_fadanren_name)));
		assertEquals("15.0元", text(detail, R.id.tv_money));
		// The payment label carries a leading space and parentheses.
		assertEquals(" (在线支付)", text(detail, R.id.tv_paymentType));
		click(detail, R.id.bt_double_right);
		Intent cancel = nextStarted(detail);
		assertOpens(CancelOrderA.class, cancel);
		assertEquals(id, cancel.getIntExtra("id", 0));
	}

	@Test
	public void claimingWithoutRunnerStatusIsRefused() {
		int id = helpBuy(logInAs("13700000131"), "2", null);
		logInAs("13700000132");
		YuYing_FaRenWu detail = open(YuYing_FaRenWu.class, id, "ZhuJieDan");
		click(detail, R.id.bt_single);
		toastIs("你不是自由跑腿人了，无法接单！");
		// The refused claim leaves the order untouched, still open with status 2.
		assertEquals("2", server.order("H", id).get("status"));
	}

	@Test
	public void claimingAnOrderAlreadyTakenIsRefused() {
		int id = helpBuy(logInAs("13700000141"), "2", null);
		// The copy is taken before anyone claims, so the late screen still treats the order as
		// open.
		BuyOrder stale = listed(id);
		runner("13700000142");
		click(open(YuYing_FaRenWu.class, id, "ZhuJieDan"), R.id.bt_single);
		toastIs("接单成功");
		runner("13700000143");
		ReleaseTaskDetailHistory late = start(ReleaseTaskDetailHistory.class,
				new Intent().putExtra("user", stale).putExtra("what_from", "ZhuJieDan"));
		click(late, R.id.bt_single);
		// Built from the stale copy, the late runner's screen is still refused, because the server
		// already has a courier for the order, and the first taker stays recorded.
		toastIs("该订单已被接取！");
		assertEquals("13700000142", server.order("H", id).get("courierid"));
	}

	@Test
	public void takerConfirmsDelivery() {
		String publisher = logInAs("13700000151");
		String taker = runner("13700000152");
		YuYing_FaRenWu offline = open(YuYing_FaRenWu.class, helpBuy(publisher, "3", taker), "MineJiedan");
		// Points the app at a closed local port so the request fails. The finally block restores
		// the fake server for the steps below.
		System.setProperty("feimaotui.server", "http://127.0.0.1:1/"); // no network
		try {
			click(offline, R.id.bt_single);
			confirmDialog();
			toastIs("操作失败");
		} finally {
			System.setProperty("feimaotui.server", server.root());
		}
		// Even on failure the progress dialog must be closed.
		assertFalse(offline.progressDialog.isShowing());
		// Both detail screens must run the same confirm flow: the button turns to 已送达 and is
		// disabled, and the stored status becomes 4.
		for (Class<? extends Activity> screen : Arrays.asList(YuYing_FaRenWu.class, ReleaseTaskDetailHistory.class)) {
			int id = helpBuy(publisher, "3", taker);
			Activity detail = open(screen, id, "MineJiedan");
			click(detail, R.id.bt_single);
			confirmDialog();
			waitFor(() -> "已送达".equals(text(detail, R.id.bt_single)));
			assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
			assertFalse(detail.findViewById(R.id.bt_single).isEnabled());
			assertEquals("4", server.order("H", id).get("status"));
		}
	}

	@Test
	public void onlyTheTakerConfirmsDeliveryOfAHelpSendOrderAndSeesThePublisher() {
		server.addUser("13700000161", "pw").put("name", "孙发单");
		String taker = runner("13700000162");
		runner("13700000163");
		MineHelpMeBuyInfo other = openReceipt("13700000161", "3", taker, "R");
		// Opened from the orders tab by a runner who is not the taker, the screen hides the
		// confirm button altogether.
		assertEquals(View.GONE, other.findViewById(R.id.bt_single).getVisibility());

		logInAs(taker);
		MineHelpMeBuyInfo info = openReceipt("13700000161", "3", taker, "MineJiedan");
		int id = info.getIntent().getIntExtra("Id", 0);
		waitFor(() -> "孙发单".equals(text(info, R.id.tv_jdr_name)));
		assertEquals("发单人信息", text(info, R.id.tv_danren_xinxi));
		assertEquals("13700000161", text(info, R.id.tv_jdr_phone));
		assertEquals("确认送达", text(info, R.id.bt_single));
		click(info, R.id.bt_single);
		confirmDialog();
		toastIs("操作成功");
		assertEquals("已送达", text(info, R.id.bt_single));
		assertEquals("4", server.order("R", id).get("status"));
	}

	@Test
	public void publisherRatesTheDeliveredOrder() {
		int id = helpBuy(logInAs("13700000171"), "4", "13700000172");
		server.addUser("13700000172", "pw");
		ReleaseTaskDetailHistory detail = open(ReleaseTaskDetailHistory.class, id, "minaFadan");
		click(detail, R.id.bt_double_left);
		Intent rate = nextStarted(detail);
		assertOpens(Pingjia.class, rate);
		// For an H order the rating screen gets biaoji "H"; the taker rating an R order gets "RJ"
		// below.
		assertEquals("H", rate.getStringExtra("biaoji"));
		Pingjia page = start(Pingjia.class, rate);
		click(page, R.id.bt_submit);
		waitFor(page::isFinishing);
		// Submitting without touching the rating stores 5 as the publisher's rating and moves the
		// order to status 5.
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals("5", server.order("H", id).get("fpingjia"));
		assertEquals("5", server.order("H", id).get("status"));
		shadowOf(detail).receiveResult(rate, Activity.RESULT_OK, null);
		// After the rating screen's result returns, the detail's single button shows the completed
		// state.
		assertEquals("已完成", text(detail, R.id.bt_single));
	}

	@Test
	public void takerRatesTheCompletedHelpSendOrder() {
		server.addUser("13700000176", "pw");
		MineHelpMeBuyInfo info = openReceipt("13700000176", "5", runner("13700000177"), "MineJiedan");
		int id = info.getIntent().getIntExtra("Id", 0);
		click(info, R.id.bt_single);
		Intent rate = nextStarted(info);
		assertEquals("RJ", rate.getStringExtra("biaoji"));
		Pingjia page = start(Pingjia.class, rate);
		click(page, R.id.bt_submit);
		waitFor(page::isFinishing);
		// The taker's rating is stored in jpingjia, separate from the publisher's fpingjia.
		assertEquals("5", server.order("R", id).get("jpingjia"));
		shadowOf(info).receiveResult(rate, Activity.RESULT_OK, null);
		waitFor(() -> "已评价".equals(text(info, R.id.bt_single)));
	}

	@Test
	public void publisherLeavesAMessageAboutAProblem() {
		int id = helpBuy(logInAs("13700000181"), "3", "13700000182");
		server.addUser("13700000182", "pw");
		ReleaseTaskDetailHistory detail = open(ReleaseTaskDetailHistory.class, id, "minaFadan");
		click(detail, R.id.tv_exception);
		Intent problem = nextStarted(detail);
		assertOpens(OrdersException.class, problem);
		OrdersException page = start(OrdersException.class, problem);
		type(page, R.id.et_liuyan, "一直没有送到");
		click(page, R.id.bt_submit);
		waitFor(page::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals("一直没有送到", server.order("H", id).get("liuyan"));
		shadowOf(detail).receiveResult(problem, Activity.RESULT_OK, null);
		click(detail, R.id.tv_exception);
		// Once a message is stored and the result has returned, a second tap only says the message
		// is waiting and starts no screen.
		assertEquals("您的留言已提交，请耐心等待客服处理！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void routeShowsTheOrderAndTheTakersPosition() {
		int id = helpBuy(logInAs("13700000191"), "3", "13700000192");
		server.addUser("13700000192", "pw").put("weizhi", "30.55,114.45");
		ReleaseTaskDetailHistory detail = open(ReleaseTaskDetailHistory.class, id, "minaFadan");
		click(detail, R.id.bt_lookmap);
		Intent route = nextStarted(detail);
		assertOpens(BaseMapDemo.class, route);
		BaseMapDemo map = start(BaseMapDemo.class, route);
		// tv_start shows the part of jingwei after the bar: "30.50,114.40|30.51,114.41" gives
		// 30.51,114.41. tv_point shows the taker's weizhi.
		assertEquals("30.51,114.41", text(map, R.id.tv_start));
		assertEquals("30.55,114.45", text(map, R.id.tv_point));
	}

	@Test
	public void cardShowsTheOtherSidesProfile() {
		server.addUser("13700000202", "pw").put("name", "赵跑腿");
		int id = helpBuy(logInAs("13700000201"), "3", "13700000202");
		ReleaseTaskDetailHistory detail = open(ReleaseTaskDetailHistory.class, id, "minaFadan");
		click(detail, R.id.ll_mp);
		KuaiDiRen_Information card = start(KuaiDiRen_Information.class, nextStarted(detail));
		waitFor(() -> "赵跑腿".equals(text(card, R.id.tv_nickName)));
		// A profile without signature, occupation or points shows the placeholder texts and 0分.
		assertEquals("这个家伙很懒,什么都没有留下！", text(card, R.id.tv_qianMing));
		assertEquals("无职业", text(card, R.id.tv_zhiYe));
		assertEquals("13700000202", text(card, R.id.tv_phoneNumber));
		assertEquals("0分", text(card, R.id.tv_integral));
		waitFor(() -> ((ImageView) card.findViewById(R.id.iv_face)).getDrawable() != null);
	}

	@Test
	public void playsTheVoiceNote() throws Exception {
		byte[] voice = { 1, 2, 3, 4 };
		server.putFile("chengszj/voice/1.amr", voice);
		String url = server.root() + "chengszj/voice/1.amr";
		// The registered data source must match the URL the screen plays, the server root plus
		// chengszj/ plus the order's yuying. Its 5000 ms length is then shown as 5".
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
		YuYing_FaRenWu detail = open(YuYing_FaRenWu.class, helpBuy(logInAs("13700000211"), "2", null), "minaFadan");
		click(detail, R.id.bt_play);
		waitFor(() -> "5\"".equals(text(detail, R.id.tv_yuying_time)));
		// The served bytes are read back to confirm the file the player was pointed at exists with
		// the given content.
		assertArrayEquals(voice, fetch(url));
	}

	@Test
	public void callsTheTaker() {
		int id = helpBuy(logInAs("13700000221"), "3", "13700000222");
		server.addUser("13700000222", "pw");
		ReleaseTaskDetailHistory detail = open(ReleaseTaskDetailHistory.class, id, "minaFadan");
		waitFor(() -> "13700000222".equals(text(detail, R.id.buya_kuaidiphone)));
		click(detail, R.id.buya_kuaidiphone);
		Intent call = nextStarted(detail);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call intent dials the taker's number from the detail through a tel: Uri.
		assertEquals("tel:13700000222", call.getDataString());
	}

	@Test
	public void helpSendOrderWithoutAValueShowsTheRestAndTheListsCarryItsFees() {
		String publisher = logInAs("13700000241");
		Map<String, Object> o = new HashMap<>();
		o.put("userid", publisher);
		o.put("status", "5");
		o.put("shippingCost", 12.0);
		o.put("shipper", "李四");
		o.put("unitprice", "10");
		o.put("premium", "2");
		o.put("jpingjia", "4");
		o.put("liuyan", "请轻放");
		int id = server.addOrder("R", o); // no item value: the server sends null
		MineHelpMeBuyInfo info = start(MineHelpMeBuyInfo.class,
				new Intent().putExtra("Id", id).putExtra("userId", "").putExtra("what_from", "R"));
		// Without an item value the detail still loads and shows the remaining fields, such as the
		// shipper.
		waitFor(() -> "李四".equals(text(info, R.id.tv_order_sendpeople)));

		// Calling OrderService's request and parser directly checks that the fees and the taker's
		// rating and message survive parsing into ReceiptDetail.
		ReceiptDetail mine = (ReceiptDetail) OrderService.parseReceiptDetails(
				OrderService.getPublishOrdersRequest(publisher, "helpSend")).get(0);
		assertEquals(Arrays.asList("10", "2", "4", "请轻放"),
				Arrays.asList(mine.getUnitPrice(), mine.getPremium(), mine.getJpingjia(), mine.getLiuyan()));
	}

	@Test
	public void helpSendOrderShowsItsButtonsByStatus() {
		logInAs("13700000231");
		// In status 1 the order is open and unpaid, so the single button leads to payment for kind
		// R at 12.0, carrying this order's id.
		MineHelpMeBuyInfo info = openReceipt("13700000231", "1", null, "R");
		int id = info.getIntent().getIntExtra("Id", 0);
		assertEquals("李四", text(info, R.id.tv_order_sendpeople));
		assertEquals("12.0元", text(info, R.id.tv_zongfeiyong));
		click(info, R.id.bt_single);
		assertEquals(id, toPayment(info, "R", 12.0).getIntExtra("id", 0));
	}
}
