/*
 * Covers the Orders tab reached through the main screen: which open orders of the saved city it
 * lists, claiming from a row, and opening a row's detail and returning from it. Setup writes the
 * city and a fixed position into prefs and seeds server orders before the tab starts. Loads run
 * asynchronously, so each check first calls listed(), which waits until the expected adapter class
 * sits on lv_sendAndBuy and the loading dialog is closed. row() and clickRow() then work from that
 * adapter directly.
 */
package com.sylaria.feimaotui.activity.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.activity.mine.MineHelpMeBuyInfo;
import com.sylaria.feimaotui.activity.mine.YuYing_FaRenWu;
import com.sylaria.feimaotui.adapter.TaskAdapter;
import com.sylaria.feimaotui.bean.BuyOrder;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The Orders tab (OrdersA under MainActivityA): the open orders of the saved city, claiming, details. */
public class OrdersTabTest extends ScreenTestBase {

	/** Logs in with the city chosen on the home page and the position saved at login. */
	private static String logInIn(String userid, String city) {
		// The fixed localJingWei gives every test the same starting position, so the distance
		// texts a row shows are the same on every run.
		logInAs(userid);
		prefs().edit()
				.putString("listItemValue", city).putString("localJingWei", "30.50,114.30").commit();
		return userid;
	}

	/**
	 * Unlike the runner helper in OrderInfoTest, this gives status "T" only on the server record;
	 * prefs get no status here.
	 */
	private static String runnerIn(String userid, String city) {
		logInIn(userid, city);
		server.user(userid).put("status", "T");
		return userid;
	}

	/**
	 * Seeds a help-send ("R") order. Status, city and deliveryPlace vary per test, so a listing
	 * test can plant rows that must be filtered out by status or by city. The coordinates key is
	 * spelled "jingwei".
	 */
	private static int helpSend(String publisher, String city, String status, String from) {
		Map<String, Object> o = new HashMap<>();
		o.put("userid", publisher);
		o.put("status", status);
		o.put("currentCity", city);
		o.put("shippingCost", 12.0);
		o.put("deliveryPlace", from);
		o.put("receivingLand", "武汉大学");
		o.put("company", "顺丰");
		o.put("itemName", "合同");
		o.put("itemValue", 100);
		o.put("itemWeight", 1.5);
		o.put("paymentType", "O");
		o.put("jingwei", "30.50,114.40|30.60,114.40");
		return server.addOrder("R", o);
	}

	/**
	 * Seeds a help-buy ("H") or help-do ("B") task. These use the keys city, goodsname and
	 * paymenttype, where helpSend uses currentCity, itemName and paymentType.
	 */
	private static int task(String kind, String publisher, String city, String status, String goods) {
		Map<String, Object> o = new HashMap<>();
		o.put("userid", publisher);
		o.put("status", status);
		o.put("city", city);
		o.put("goodsname", goods);
		o.put("receivingLand", "光谷广场");
		o.put("reward", 15.0);
		o.put("paymenttype", "O");
		o.put("time", "2024-05-01 10:00:00");
		o.put("jingwei", "30.50,114.40|30.51,114.41");
		return server.addOrder(kind, o);
	}

	private static OrdersA ordersTab() {
		return startTab("订单");
	}

	/** Waits until the load the screen started has put its adapter on the list. */
	private static ListAdapter listed(OrdersA tab, Class<?> adapter) {
		ListView list = (ListView) tab.findViewById(R.id.lv_sendAndBuy);
		// The dialog must be closed as well as the adapter type matching, so a load that has set
		// its adapter but is still showing its dialog is waited out.
		waitFor(() -> adapter.isInstance(list.getAdapter()) && !tab.loadingDialog.isShowing());
		return list.getAdapter();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(OrdersA tab, int position) {
		ListView list = (ListView) tab.findViewById(R.id.lv_sendAndBuy);
		// Builds a fresh row view with a null convertView instead of reading a child of the
		// ListView, so it works even though the list has not been laid out.
		return list.getAdapter().getView(position, null, list);
	}

	private static void clickRow(OrdersA tab, int position) {
		ListView list = (ListView) tab.findViewById(R.id.lv_sendAndBuy);
		// position is passed as both the position and the id argument of performItemClick.
		list.performItemClick(row(tab, position), position, position);
	}

	@Test
	public void listsTheOpenHelpSendOrdersOfTheCity() {
		server.addUser("13900000101", "pw");
		// Only this order is open in its city. The unpaid one with status "1" and the one in the
		// other city must both be left out, giving a count of 1.
		int open = helpSend("13900000101", "订单甲市", "2", "光谷广场");
		helpSend("13900000101", "订单甲市", "1", "未付款");
		helpSend("13900000101", "订单乙市", "2", "别的城市");
		logInIn("13900000102", "订单甲市");
		OrdersA tab = ordersTab();
		// The help-send sub-tab is the one selected at start, shown by its button being disabled.
		assertFalse(tab.findViewById(R.id.tv_helpSend).isEnabled());
		ListAdapter rows = listed(tab, OrdersListAdapter.class);
		assertEquals(1, rows.getCount());
		View row = row(tab, 0);
		assertEquals("距您9.58千米", text(row, R.id.tv_distance));
		assertEquals("11.12千米", text(row, R.id.tv_sendDistance));
		assertEquals("12.0元", text(row, R.id.tv_pay));
		assertEquals("光谷广场", text(row, R.id.tv_beginAddress));
		assertEquals("武汉大学", text(row, R.id.tv_endAddress));
		assertEquals("顺丰", text(row, R.id.tv_kuaidiCompany));
		assertEquals("接单", text(row, R.id.tv_mjiedan));
		// getOrderId returns the id as a String, so the seeded int is converted before comparing.
		assertEquals(String.valueOf(open), ((OrdersListAdapter) rows).getOrderId(0));
	}

	@Test
	public void listsTheOpenHelpBuyAndHelpDoTasksAndAnEmptyCity() {
		server.addUser("13900000111", "pw");
		// Of these four tasks only one "H" and one "B" are open in this city. The city has no
		// help-send orders, so the first list is empty.
		task("H", "13900000111", "订单丙市", "2", "矿泉水");
		task("H", "13900000111", "订单丙市", "3", "已被接");
		task("B", "13900000111", "订单丙市", "2", "排队挂号");
		task("H", "13900000111", "订单丁市", "2", "别的城市");
		logInIn("13900000112", "订单丙市");
		OrdersA tab = ordersTab();
		assertEquals(0, listed(tab, OrdersListAdapter.class).getCount());
		// Each sub-tab button reloads the list with a TaskAdapter, filtered by kind as well as by
		// city and status.
		click(tab, R.id.tv_helpBuy);
		assertEquals(1, listed(tab, TaskAdapter.class).getCount());
		View row = row(tab, 0);
		assertEquals("矿泉水", text(row, R.id.tv_goodsName));
		assertEquals("光谷广场", text(row, R.id.tv_address));
		assertEquals("15.0元", text(row, R.id.tv_reward));
		click(tab, R.id.tv_helpWo);
		assertEquals(1, listed(tab, TaskAdapter.class).getCount());
		assertEquals("排队挂号", text(row(tab, 0), R.id.tv_goodsName));
	}

	@Test
	public void runnerClaimsAHelpSendOrderFromItsRow() {
		server.addUser("13900000121", "pw");
		int id = helpSend("13900000121", "订单戊市", "2", "光谷广场");
		String runner = runnerIn("13900000122", "订单戊市");
		OrdersA tab = ordersTab();
		listed(tab, OrdersListAdapter.class);
		// Claiming from a row keeps the user on the tab, so the parent main activity must not be
		// finishing. The server record gains this runner's courier id and status "3".
		row(tab, 0).findViewById(R.id.tv_mjiedan).performClick();
		toastIs("接单成功,请前往我的接单查看订单信息！");
		assertFalse(((Activity) tab.getParent()).isFinishing());
		assertEquals(runner, server.order("R", id).get("courierid"));
		assertEquals("3", server.order("R", id).get("status"));
	}

	@Test
	public void claimingOnesOwnOrderOrWithoutRunnerStatusIsRefused() {
		String publisher = runnerIn("13900000131", "订单己市");
		int id = helpSend(publisher, "订单己市", "2", "光谷广场");
		OrdersA tab = ordersTab();
		listed(tab, OrdersListAdapter.class);
		row(tab, 0).findViewById(R.id.tv_mjiedan).performClick();
		toastIs("您不能接自己的单！");

		// A second user who was never given status "T" on the server. The same row is refused for
		// a different reason, and the order stays at "2" with no courier id.
		logInIn("13900000132", "订单己市"); // not a free runner
		OrdersA other = ordersTab();
		listed(other, OrdersListAdapter.class);
		row(other, 0).findViewById(R.id.tv_mjiedan).performClick();
		toastIs("你不是自由跑腿人了，无法接单！");
		assertEquals("2", server.order("R", id).get("status"));
		assertNull(server.order("R", id).get("courierid"));
	}

	@Test
	public void aHelpSendRowOpensItsDetailAndAClaimThereReloadsTheList() {
		server.addUser("13900000141", "pw");
		int id = helpSend("13900000141", "订单庚市", "2", "光谷广场");
		runnerIn("13900000142", "订单庚市");
		OrdersA tab = ordersTab();
		listed(tab, OrdersListAdapter.class);
		// Tapping a help-send row opens MineHelpMeBuyInfo with the order id as an int under "Id"
		// and what_from "R".
		clickRow(tab, 0);
		Intent detail = nextStarted(tab);
		assertOpens(MineHelpMeBuyInfo.class, detail);
		assertEquals(id, detail.getIntExtra("Id", 0));
		assertEquals("R", detail.getStringExtra("what_from"));
		MineHelpMeBuyInfo info = start(MineHelpMeBuyInfo.class, detail);
		waitFor(() -> "合同".equals(text(info, R.id.tv_order_itemname)));
		assertEquals("接单", text(info, R.id.bt_single));
		click(info, R.id.bt_single);
		toastIs("接单成功");
		assertTrue(info.isFinishing());
		assertEquals("3", server.order("R", id).get("status"));
		assertEquals("13900000142", server.order("R", id).get("courierid"));

		// Hands the detail's result back to the tab by hand, because Robolectric does not deliver
		// it. The tab must reload, and the claimed order drops out of the list.
		shadowOf(tab).receiveResult(detail, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		waitFor(() -> tab.lv_sendAndBuy.getAdapter().getCount() == 0);
	}

	@Test
	public void aHelpBuyRowOpensTheTaskAndAClaimThereReloadsTheList() {
		server.addUser("13900000151", "pw");
		int id = task("H", "13900000151", "订单辛市", "2", "矿泉水");
		runnerIn("13900000152", "订单辛市");
		OrdersA tab = ordersTab();
		listed(tab, OrdersListAdapter.class);
		click(tab, R.id.tv_helpBuy);
		listed(tab, TaskAdapter.class);
		clickRow(tab, 0);
		Intent detail = nextStarted(tab);
		// A help-buy row opens YuYing_FaRenWu instead, tagged what_from "ZhuJieDan" and type_what
		// "OrderA".
		assertOpens(YuYing_FaRenWu.class, detail);
		assertEquals("ZhuJieDan", detail.getStringExtra("what_from"));
		assertEquals("OrderA", detail.getStringExtra("type_what"));
		YuYing_FaRenWu task = start(YuYing_FaRenWu.class, detail);
		assertEquals("接单", text(task, R.id.bt_single));
		click(task, R.id.bt_single);
		toastIs("接单成功");
		assertTrue(task.isFinishing());
		assertEquals("13900000152", server.order("H", id).get("courierid"));
		assertEquals("3", server.order("H", id).get("status"));

		shadowOf(tab).receiveResult(detail, shadowOf(task).getResultCode(), shadowOf(task).getResultIntent());
		waitFor(() -> tab.lv_sendAndBuy.getAdapter().getCount() == 0);
	}

	@Test
	public void theCitySwitchChoosesTheCityTheListsUse() {
		server.addUser("13900000161", "pw");
		task("H", "13900000161", "重庆市", "2", "火锅底料");
		logInIn("13900000162", "订单壬市");
		OrdersA tab = ordersTab();
		listed(tab, OrdersListAdapter.class);
		// Choosing a city through ll_citySwhitch must save it as listItemValue, which the next
		// load then uses.
		pickCity(tab, R.id.ll_citySwhitch, "重庆市");
		assertEquals("重庆市", prefs().getString("listItemValue", null));
		click(tab, R.id.tv_helpBuy);
		listed(tab, TaskAdapter.class);
		boolean found = false;
		// Every listed task must belong to the chosen city, and the seeded one must be among them.
		// The loop allows other tasks of that city besides the seeded one.
		for (Object o : tab.releaseTasks) {
			found |= "火锅底料".equals(((BuyOrder) o).getGoodsName());
			assertEquals("重庆市", ((BuyOrder) o).getCity());
		}
		assertTrue(found);
		assertFalse(((Activity) tab.getParent()).isFinishing());
	}
}
