/*
 * Checks the two order-history screens reached from the Mine tab: orders the user published
 * (MineFaDanA) and orders the user took (MineJieDanA). Orders are seeded straight into the fake
 * server, send orders as kind R through helpSend and task orders as kinds B and H through task.
 * Other users' orders are mixed in, so each tab's count shows that the list is filtered by
 * publisher or by taker. Both screens switch three tabs on one list view. listed waits for the
 * right adapter and for the loading dialog to close before counts are read. Rows are opened
 * through the adapter's own views, and a result delivered back to a screen is expected to reload
 * its list.
 */
package com.sylaria.feimaotui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.adapter.MyFaDanHistoryAdapter;
import com.sylaria.feimaotui.adapter.TaskAdapter;
import com.sylaria.feimaotui.bean.BuyOrder;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** My published orders (MineFaDanA) and my taken orders (MineJieDanA), opened from the Mine tab. */
public class MyOrdersTest extends ScreenTestBase {

	/**
	 * Seeds a send order and returns the id the server gave it. A null courier means nobody has
	 * taken it yet.
	 */
	private static int helpSend(String publisher, String courier, String status, String item) {
		Map<String, Object> o = new HashMap<>();
		o.put("userid", publisher);
		o.put("courierid", courier);
		o.put("status", status);
		o.put("shippingCost", 12.0);
		o.put("itemName", item);
		o.put("itemValue", 100);
		o.put("itemWeight", 1.5);
		o.put("deliveryPlace", "光谷广场");
		o.put("receivingLand", "武汉大学");
		o.put("paymentType", "O");
		o.put("jingwei", "30.50,114.40|30.60,114.50");
		return server.addOrder("R", o);
	}

	/**
	 * Seeds a task order of the given kind. Its field names are its own: goodsname, reward and a
	 * lower-case paymenttype, where helpSend uses itemName, shippingCost and paymentType.
	 */
	private static int task(String kind, String publisher, String courier, String status, String goods) {
		Map<String, Object> o = new HashMap<>();
		o.put("userid", publisher);
		o.put("courierid", courier);
		o.put("status", status);
		o.put("city", "武汉");
		o.put("goodsname", goods);
		o.put("receivingLand", "光谷广场");
		o.put("reward", 15.0);
		o.put("paymenttype", "O");
		o.put("time", "2024-05-01 10:00:00");
		o.put("jingwei", "30.50,114.40|30.51,114.41");
		return server.addOrder(kind, o);
	}

	/** Opens the screen behind the Mine tab's row. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T fromMine(int row, Class<T> screen) {
		// Going through the tab's row means the screen gets exactly the intent and extras the tab
		// would pass.
		MineA mine = MineTabTest.mineTab();
		click(mine, row);
		Intent intent = nextStarted(mine);
		assertOpens(screen, intent);
		return start(screen, intent);
	}

	/** Waits until the tab's load has put an adapter of that kind on the list and closed the loading dialog. */
	private static ListAdapter listed(Activity screen, Class<?> adapter) {
		ListView list = (ListView) screen.findViewById(R.id.wv_fadan);
		// Both conditions are needed: the adapter class tells which kind of list is shown, and the
		// closed dialog tells that its load has ended. MineFaDanA keeps its dialog in pd and
		// MineJieDanA in loadingDialog.
		waitFor(() -> adapter.isInstance(list.getAdapter()) && !(screen instanceof MineFaDanA
				? ((MineFaDanA) screen).pd : ((MineJieDanA) screen).loadingDialog).isShowing());
		return list.getAdapter();
	}

	private static String text(Activity screen, int position, int id) {
		ListView list = (ListView) screen.findViewById(R.id.wv_fadan);
		// Builds a fresh row view from the adapter instead of reading an on-screen child, so it
		// works even before the list has been laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static Intent clickRow(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.wv_fadan);
		// Uses the position as both the position and the id, then returns the intent the click
		// started.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return nextStarted(screen);
	}

	@Test
	public void publishedOrdersListInThreeTabs() {
		String me = MineTabTest.mineUser("13600000101");
		server.addUser("13600000102", "pw");
		helpSend(me, null, "2", "合同");
		helpSend("13600000102", null, "2", "别人的");
		task("B", me, null, "2", "排队挂号");
		task("H", me, null, "1", "矿泉水");
		task("H", "13600000102", null, "2", "别人的");
		MineFaDanA mine = fromMine(R.id.ll_mineFaDan, MineFaDanA.class);
		// Only the user's own send order is listed; the other user's order is filtered out.
		assertEquals(1, listed(mine, MyFaDanHistoryAdapter.class).getCount());
		assertEquals("合同", text(mine, 0, R.id.tv_itemName));
		assertEquals("光谷广场", text(mine, 0, R.id.tv_beginAddress));
		// The cost 12.0 is shown with its decimal and the 元 suffix.
		assertEquals("12.0元", text(mine, 0, R.id.tv_pay));
		click(mine, R.id.tv_helpWo);
		assertEquals(1, listed(mine, TaskAdapter.class).getCount());
		assertEquals("排队挂号", text(mine, 0, R.id.tv_goodsName));
		click(mine, R.id.tv_helpBuy);
		// The two task tabs both use TaskAdapter, so the adapter class cannot show the switch. The
		// first row's text changing to the help-buy order shows it instead.
		waitFor(() -> "矿泉水".equals(text(mine, 0, R.id.tv_goodsName)));
		// The user's H order in status 1 is listed, while the other user's H order is not.
		assertEquals(1, listed(mine, TaskAdapter.class).getCount());
	}

	@Test
	public void anEmptyHelpSendListShowsTheEmptyPicture() {
		MineTabTest.mineUser("13600000111");
		MineFaDanA mine = fromMine(R.id.ll_mineFaDan, MineFaDanA.class);
		assertEquals(0, listed(mine, MyFaDanHistoryAdapter.class).getCount());
		ImageView empty = (ImageView) ((ListView) mine.findViewById(R.id.wv_fadan)).getEmptyView();
		assertEquals(View.VISIBLE, empty.getVisibility());
		// An empty list shows the list view's empty view, drawn from the kong drawable.
		assertEquals(R.drawable.kong, shadowOf(empty.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aPublishedRowOpensItsDetailAndComingBackReloads() {
		String me = MineTabTest.mineUser("13600000121");
		String runner = "13600000122";
		server.addUser(runner, "pw");
		// The send order's courier is the runner, so the detail receives the runner as userId.
		int send = helpSend(me, runner, "3", "合同");
		task("H", me, null, "2", "矿泉水");
		int taken = task("H", me, runner, "3", "面包");
		MineFaDanA mine = fromMine(R.id.ll_mineFaDan, MineFaDanA.class);
		listed(mine, MyFaDanHistoryAdapter.class);
		Intent detail = clickRow(mine, 0);
		assertOpens(MineHelpMeBuyInfo.class, detail);
		assertEquals(send, detail.getIntExtra("Id", 0));
		assertEquals(runner, detail.getStringExtra("userId"));
		assertEquals("MineFaDanA", detail.getStringExtra("what_from"));
		// This order is added while the detail is open, so it can appear only if the RESULT_OK
		// returned to the screen reloads the list.
		helpSend(me, null, "1", "第二单");
		shadowOf(mine).receiveResult(detail, Activity.RESULT_OK, null);
		waitFor(() -> mine.listView.getAdapter().getCount() == 2);

		click(mine, R.id.tv_helpBuy);
		assertEquals(2, listed(mine, TaskAdapter.class).getCount());
		// The list shows the H orders in the order they were seeded. Row 0, without a taker, opens
		// YuYing_FaRenWu; row 1, already taken, opens ReleaseTaskDetailHistory.
		assertOpens(YuYing_FaRenWu.class, clickRow(mine, 0)); // no one has taken it yet
		detail = clickRow(mine, 1);
		assertOpens(ReleaseTaskDetailHistory.class, detail);
		assertEquals(taken, (int) ((BuyOrder) detail.getSerializableExtra("user")).getId());
		// The screen sends "minaFadan" with this spelling, which differs from the "MineFaDanA"
		// sent for send orders.
		assertEquals("minaFadan", detail.getStringExtra("what_from"));
		task("H", me, null, "2", "第三单");
		// RESULT_FIRST_USER from the task detail must also reload, which makes three rows once the
		// new order is listed.
		shadowOf(mine).receiveResult(detail, Activity.RESULT_FIRST_USER, null);
		waitFor(() -> mine.listView.getAdapter().getCount() == 3);
	}

	@Test
	public void takenOrdersListInThreeTabsAndOpenAsTheRunners() {
		String me = MineTabTest.mineUser("13600000131");
		// The taken-orders screen is opened by a user with runner status T.
		server.user(me).put("status", "T");
		String publisher = "13600000132";
		server.addUser(publisher, "pw").put("name", "钱发单");
		int send = helpSend(publisher, me, "3", "合同");
		// Open orders that nobody has taken, and orders taken by another runner, must stay out of
		// this user's taken lists.
		helpSend(publisher, null, "2", "没人接");
		task("B", publisher, me, "4", "排队挂号");
		int buy = task("H", publisher, me, "3", "矿泉水");
		task("H", publisher, "13600000133", "3", "别人接的");
		MineJieDanA taken = fromMine(R.id.ll_mineJieDan, MineJieDanA.class);
		assertEquals(1, listed(taken, MyFaDanHistoryAdapter.class).getCount());
		assertEquals("合同", text(taken, 0, R.id.tv_itemName));
		Intent detail = clickRow(taken, 0);
		assertOpens(MineHelpMeBuyInfo.class, detail);
		assertEquals(send, detail.getIntExtra("Id", 0));
		assertEquals(publisher, detail.getStringExtra("userId"));
		assertEquals("MineJiedan", detail.getStringExtra("what_from"));

		click(taken, R.id.tv_helpWo);
		assertEquals(1, listed(taken, TaskAdapter.class).getCount());
		assertEquals("排队挂号", text(taken, 0, R.id.tv_goodsName));
		click(taken, R.id.tv_helpBuy);
		waitFor(() -> "矿泉水".equals(text(taken, 0, R.id.tv_goodsName)));
		assertEquals(1, listed(taken, TaskAdapter.class).getCount());
		detail = clickRow(taken, 0);
		assertOpens(ReleaseTaskDetailHistory.class, detail);
		assertEquals("MineJiedan", detail.getStringExtra("what_from"));
		assertEquals(buy, (int) ((BuyOrder) detail.getSerializableExtra("user")).getId());
		ReleaseTaskDetailHistory task = start(ReleaseTaskDetailHistory.class, detail);
		// Opened from the taken list, the detail offers delivery confirmation and the publisher's
		// details, with the name loaded from the server afterwards.
		assertEquals("确认送达", text(task, R.id.bt_single));
		assertEquals("发单人信息", text(task, R.id.tv_danren_xinxi));
		waitFor(() -> "钱发单".equals(text(task, R.id.buya_kuaidiren)));

		// The order is delivered on the server while the detail is open. After the result returns,
		// the first row's status must read 4 and the row count must stay 1.
		server.order("H", buy).put("status", "4"); // delivered meanwhile
		shadowOf(taken).receiveResult(detail, Activity.RESULT_FIRST_USER, null);
		waitFor(() -> "4".equals(((BuyOrder) taken.buyList.get(0)).getStatus()));
		assertTrue(taken.buyAdapter.getCount() == 1);
	}
}
