/*
 * Drives the Mine tab and the free-runner application form against the shared fake server and
 * checks three things: what each screen shows, which screen each tap starts, and what reaches the
 * server. Every test first logs in through mineUser and then opens the tab through mineTab, which
 * blocks until the summary has loaded. Later steps change server data and check that the screens
 * pick the change up again. The application test walks the form's checks one refusal at a time, so
 * its steps must keep the order in which the form checks its fields.
 */
package com.sylaria.feimaotui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Spinner;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.activity.homepage.ReleaseTest;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab (MineA under MainActivityA) and applying to become a free runner (ApplyCourierA). */
public class MineTabTest extends ScreenTestBase {

	/** Logged in as login leaves it: the id and password MineA logs in with again on each visit. */
	static String mineUser(String userid) {
		logInAs(userid);
		// The password is stored next to the login so the tab finds both when it logs in again.
		// commit writes synchronously, so the value is already there when the tab starts.
		prefs().edit()
				.putString("password", "pw").commit();
		return userid;
	}

	static MineA mineTab() {
		MineA tab = startTab("我的");
		// The balance stays empty until the tab's load returns. Callers read the other summary
		// fields right after this, so a non-empty balance is the signal that the load is done.
		waitFor(() -> !text(tab, R.id.tv_balance).isEmpty());
		return tab;
	}

	/**
	 * Returns null while the avatar view has no drawable yet, which lets callers poll it with
	 * waitFor. The cast expects the view to hold a BitmapDrawable once it is filled.
	 */
	static Bitmap face(Activity a) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_face)).getDrawable();
		return d == null ? null : d.getBitmap();
	}

	@Test
	public void summaryShowsTheUserAndIsRefreshedOnEachVisit() {
		String user = mineUser("13600000001");
		server.user(user).put("name", "小红");
		server.user(user).put("headphoto", "/images/moren.jpg");
		server.setBalance(user, 25.5);
		// Points add up per entry: these 7 plus the 3 added after the first visit give the 10
		// checked below.
		server.addPoints(user, "发布订单", 7);
		MineA tab = mineTab();
		assertEquals("25.5", text(tab, R.id.tv_balance));
		assertEquals("7", text(tab, R.id.tv_mineIntegral));
		assertEquals("小红", text(tab, R.id.tv_nickName));
		waitFor(() -> face(tab) != null);

		server.setBalance(user, 3.0);
		server.addPoints(user, "完成订单", 3);
		// Only a pause and resume happen here, with no new start, so the changed balance and
		// points must come from the tab's own refresh on returning.
		new Instrumentation().callActivityOnPause(tab); // back on the tab: paused and resumed again
		new Instrumentation().callActivityOnResume(tab);
		waitFor(() -> "3.0".equals(text(tab, R.id.tv_balance)));
		assertEquals("10", text(tab, R.id.tv_mineIntegral));
		// The refreshed balance is also expected in shared preferences, in the same text form the
		// tab shows.
		assertEquals("3.0", prefs().getString("balance", null));
	}

	@Test
	public void eachRowOpensItsScreenAndBackAsksForASecondPress() {
		mineUser("13600000002");
		MineA tab = mineTab();
		waitFor(() -> face(tab) != null);
		// rows and screens are parallel arrays, so entry i of one pairs with entry i of the other;
		// both the avatar and the level open MineInfomationA.
		int[] rows = { R.id.iv_message, R.id.iv_face, R.id.iv_mineLevel, R.id.ll_balance, R.id.ll_integral,
				R.id.ll_mineFaDan, R.id.ll_mineJieDan, R.id.ll_adviceAndFeedBack, R.id.ll_commonProblem, R.id.ll_setUp };
		Class<?>[] screens = { MineMessageA.class, MineInfomationA.class, MineInfomationA.class, MineBalanceA.class,
				MineIntegralA.class, MineFaDanA.class, MineJieDanA.class, MineAdviceA.class, MineProblemA.class,
				MineSetUpA.class };
		Intent[] opened = new Intent[rows.length];
		for (int i = 0; i < rows.length; i++) {
			click(tab, rows[i]);
			// Reading the started intent straight after each click ties it to that row, so one
			// row's start is never mistaken for another's.
			opened[i] = nextStarted(tab);
			assertOpens(screens[i], opened[i]);
		}
		// The extra is the literal text null, not a missing extra: for a user without a photo of
		// their own the test expects the string "null".
		assertEquals("null", opened[1].getStringExtra("face")); // no avatar of one's own: the default one
		// A fresh user has no balance and no points, so the extras carry the zero forms "0.0" and
		// "0".
		assertEquals("0.0", opened[3].getStringExtra("balance"));
		assertEquals("0", opened[4].getStringExtra("mineIntegral"));
		assertEquals("MineJiedan", opened[6].getStringExtra("what_from"));

		// The first back press is consumed, since onKeyDown returns true. It only shows the toast,
		// and the activity stays open.
		assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(tab.isFinishing());
	}

	@Test
	public void applyingOpensTheFormOnlyForOneWhoHasNotApplied() {
		String user = mineUser("13600000003");
		MineA tab = mineTab();
		// A newly made user is neither under review nor approved, so the tap starts the form.
		click(tab, R.id.ll_mine_applycourier);
		assertOpens(ApplyCourierA.class, nextStarted(tab));

		// With status Z the tab refuses with the under-review toast. approveRunner then gives a
		// status the tab treats as already a runner and also caches as T in preferences.
		server.user(user).put("status", "Z");
		click(tab, R.id.ll_mine_applycourier);
		toastIs("正在审核中！");
		server.approveRunner(user);
		click(tab, R.id.ll_mine_applycourier);
		toastIs("你已经是自由跑腿人了，无需再次申请！");
		assertEquals("T", prefs().getString("status", null));
		// Neither refusal starts a screen, so nothing is left queued after the first start.
		assertEquals(null, shadowOf(tab).getNextStartedActivity());

		// Once the stored userid is unknown to the server, the status lookup fails and the tab
		// shows the failure toast instead of opening the form.
		prefs().edit().putString("userid", "13600000099").commit(); // an account the server no longer knows
		click(tab, R.id.ll_mine_applycourier);
		toastIs("获取信息失败！");
	}

	/** Takes the photo of the slot with the camera (item -1: the slot opens the camera itself) or the gallery, then crops it. */
	private static void photo(ApplyCourierA form, int slot, int item) {
		click(form, slot);
		// Item 0 of a slot's chooser is the gallery and item 1 the camera. With -1 the chooser is
		// skipped because that slot goes to the camera directly.
		if (item >= 0) {
			choose(item);
		}
		Intent source = nextStarted(form);
		if (item == 0) {
			assertEquals(Intent.ACTION_PICK, source.getAction());
			// A gallery pick answers with a content Uri as its data.
			shadowOf(form).receiveResult(source, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://media/external/images/media/3")));
		} else {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, source.getAction());
			// The camera answers with no data intent at all, and the form must still go on to the
			// crop step.
			shadowOf(form).receiveResult(source, Activity.RESULT_OK, null);
		}
		Intent crop = nextStarted(form);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop step returns a 250 by 250 bitmap in the "data" extra, and the slot's ImageView
		// must then show a drawable.
		shadowOf(form).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
		assertNotNull(((ImageView) form.findViewById(slot)).getDrawable());
	}

	private static void submitRefused(ApplyCourierA form, String toast) {
		// Clearing the toasts first means the latest toast can only come from this submit and not
		// from an earlier step.
		ShadowToast.reset();
		click(form, R.id.tv_submit);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void applicationIsCheckedInOrderAndSubmittedForReview() throws Exception {
		String user = mineUser("13600000004");
		// The camera path needs mounted external storage, and ReleaseTest.Phone serves the media
		// store authority in its place.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(ReleaseTest.Phone.class, MediaStore.AUTHORITY); // the media scanner
		MineA tab = mineTab();
		click(tab, R.id.ll_mine_applycourier);
		ApplyCourierA form = start(ApplyCourierA.class, nextStarted(tab));
		// companyMap fills asynchronously, and the company choice later on depends on it.
		waitFor(() -> form.companyMap != null);

		// Each refusal names the first thing still missing, so these pairs follow the form's check
		// order: work photo, name, ID number, contact, contact phone, occupation, company,
		// half-body photo, then both sides of the ID card.
		submitRefused(form, "请上传工作照！");
		photo(form, R.id.iv_face, -1);
		submitRefused(form, "真实姓名不能为空！");
		type(form, R.id.et_name, "张三");
		submitRefused(form, "身份证号不能为空！");
		type(form, R.id.et_idcard, "420100199001011234");
		submitRefused(form, "紧急联络人不能为空！");
		type(form, R.id.et_contact, "李四");
		submitRefused(form, "联络人电话不能为空！");
		type(form, R.id.et_phone, "13600009999");
		submitRefused(form, "职业不能为空！");
		click(form, R.id.ll_company);
		// A company cannot be picked before an occupation, so the tap only shows a toast and opens
		// no list.
		assertEquals("请先选择职业！", ShadowToast.getTextOfLatestToast());
		click(form, R.id.ll_occupation);
		choose(0);
		assertEquals("职业快递员", text(form, R.id.tv_occupation));
		submitRefused(form, "所属公司不能为空！");
		click(form, R.id.ll_company);
		// The company's index is looked up by its label among the dialog items, so the test does
		// not depend on the order of the server's list.
		choose(java.util.Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).indexOf("圆通快递"));
		assertEquals("圆通快递", text(form, R.id.tv_company));
		submitRefused(form, "请上传身份半身照！");
		photo(form, R.id.iv_halfBody, 0);
		submitRefused(form, "请上传身份证正面照！");
		photo(form, R.id.iv_idCardPositive, 1);
		submitRefused(form, "请上传身份证反面照！");
		photo(form, R.id.iv_idCardNegative, 0);

		click(form, R.id.ll_adress);
		AlertDialog region = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) region.findViewById(R.id.sp_province)).setSelection(0);
		// Idling the main looper lets the province selection refill the city spinner before index
		// 5 is chosen; without it the city list could still be empty.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) region.findViewById(R.id.sp_city)).setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		region.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京 海淀区 海淀区", text(form, R.id.tv_address));
		type(form, R.id.et_area, "北京市");

		click(form, R.id.ll_time);
		// The time dialog asks twice in a row, start then end, and item n is hour n: choosing 9
		// then 18 yields 09:00--18:00. Here 18 then 9 puts the end before the start, so the pick
		// is refused and the time stays empty.
		choose(18);
		choose(9);
		assertEquals("请重新选择可接件时间,结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(form, R.id.tv_time));
		click(form, R.id.ll_time);
		choose(9);
		choose(18);
		assertEquals("09:00--18:00", text(form, R.id.tv_time));
		click(form, R.id.ll_education);
		// These item indices are the ones that come back in the stored application as its
		// education and vehicle.
		choose(2);
		click(form, R.id.ll_traffic);
		choose(1);

		server.user(user).put("status", "Z"); // applied meanwhile: the server refuses a second application
		click(form, R.id.tv_submit);
		toastIs("申请自由跑腿人失败！");
		// A refused submit keeps the form open, so the same form can be submitted again once the
		// status is reset.
		assertFalse(form.isFinishing());
		server.user(user).put("status", "S");
		click(form, R.id.tv_submit);
		toastIs("申请自由跑腿人成功！");
		// Success finishes the form, and the server moves the user's status to Z, under review.
		assertTrue(form.isFinishing());
		assertEquals("Z", server.user(user).get("status"));
		@SuppressWarnings("unchecked")
		Map<String, Object> application = (Map<String, Object>) server.user(user).get("application");
		assertEquals("张三", application.get("realName"));
		assertEquals("420100199001011234", application.get("idcard"));
		assertEquals("李四", application.get("contact"));
		assertEquals("13600009999", application.get("contactPhone"));
		assertEquals("北京 海淀区 海淀区", application.get("area"));
		assertEquals("09:00--18:00", application.get("singleTime"));
		assertEquals("北京市", application.get("city"));
		assertEquals("职业快递员", application.get("occupation"));
		assertEquals("圆通快递", application.get("company"));
		assertEquals("2", application.get("flag")); // the company's id in the server's list
		assertEquals("大专", application.get("education"));
		assertEquals("电瓶车", application.get("vehicle"));
		// Each stored photo name must resolve to a non-empty file under the server's app path.
		// This shows the uploads arrived, not just the field names.
		for (String photo : new String[] { "workPhoto", "positivePhoto", "positiveCard", "conCard" }) {
			assertTrue(fetch(server.root() + "app/" + application.get(photo)).length > 0);
		}
	}
}
