/*
 * Tests the profile, points, help and guide screens of the mine section. The profile tests open
 * MineInfomationA with an avatar encoded by ImageEncoder, with none, or with the text "null" in
 * the "face" extra. They edit fields through MineInforUpdateA and check the server's user record
 * and the text shown after resume. assertWebPage is shared with HomeAndSendTest and checks both
 * the URL a WebView loaded and the page's content. The guide test flings one view and reads the
 * page from its background drawable.
 */
package com.sylaria.feimaotui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.util.ImageEncoder;

import java.util.Map;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MineProfileTest extends ScreenTestBase {

	@Test
	public void profileShowsTheUserAndTheAvatarItWasGiven() {
		String user = logInAs("13700000001");
		server.addPoints(user, "发布订单", 5);
		// as login saves them: a nickname, and the text "null" for no signature or occupation
		prefs().edit()
				.putString("nickname", "小明").putString("qianMing", "null").putString("zhiYe", "null").commit();
		Bitmap avatar = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		MineInfomationA profile = start(MineInfomationA.class,
				new Intent().putExtra("face", ImageEncoder.encode(avatar)));
		assertEquals(user, text(profile, R.id.tv_phoneNumber));
		assertEquals("小明", text(profile, R.id.tv_nickName));
		// The text "null" for the signature shows a placeholder sentence, and "null" for the
		// occupation shows 无职业.
		assertEquals("这个家伙很懒,什么都没有留下！", text(profile, R.id.tv_qianMing));
		assertEquals("无职业", text(profile, R.id.tv_zhiYe));
		assertEquals(20, MineTabTest.face(profile).getWidth());
		// Points arrive after the screen opens, so the test waits for the 5 given by addPoints.
		waitFor(() -> "5".equals(text(profile, R.id.tv_integral)));
	}

	@Test
	public void pickedAndCroppedPhotoBecomesTheAvatar() throws Exception {
		String user = logInAs("13700000002");
		// opened without an avatar (as MineA's level icon does): the server's default one shows
		MineInfomationA profile = start(MineInfomationA.class, new Intent());
		waitFor(() -> MineTabTest.face(profile) != null);

		click(profile, R.id.iv_face);
		// Item 0 of the avatar dialog picks from the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = nextStarted(profile);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent crop = nextStarted(profile);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(photo, crop.getData());

		Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// The very bitmap from the crop becomes the avatar, and it is uploaded as well.
		assertSame(cropped, MineTabTest.face(profile));
		assertEquals("头像修改成功！", waitForToast());
		String headphoto = (String) server.user(user).get("headphoto");
		// The server keeps the avatar under a path starting with /images/ and serves it under app.
		assertTrue(headphoto, headphoto.startsWith("/images/"));
		assertFalse(fetch(server.root() + "app" + headphoto).length == 0);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		profile.onActivityResult(1, Activity.RESULT_CANCELED, null); // the camera (request 1) closed without a shot
		assertEquals(null, shadowOf(profile).getNextStartedActivity()); // no crop of a photo never taken
	}

	@Test
	public void editedNicknameSignatureAndOccupationAreSavedAndShown() {
		String user = logInAs("13700000003");
		ActivityController<MineInfomationA> controller = Robolectric
				.buildActivity(MineInfomationA.class, new Intent().putExtra("face", "null")).setup();
		MineInfomationA profile = controller.get();
		int[][] rows = { { R.id.ll_nickName, R.id.tv_nickName }, { R.id.ll_qianMing, R.id.tv_qianMing },
				{ R.id.ll_zhiYe, R.id.tv_zhiYe } };
		// The values carry spaces, "&", "#" and "%", and each must reach the server unchanged
		// under name, qianmin or zhiye.
		String[] values = { "飞 毛&腿", "有事找我 #1", "学生 100%" };
		String[] keys = { "name", "qianmin", "zhiye" };
		for (int i = 0; i < 3; i++) {
			click(profile, rows[i][0]);
			MineInforUpdateA edit = start(MineInforUpdateA.class, nextStarted(profile));
			type(edit, R.id.et_nickName, values[i]);
			click(edit, R.id.tv_save);
			waitFor(edit::isFinishing);
			assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
			assertEquals(values[i], server.user(user).get(keys[i]));
			// Pause and resume make the profile reread, so the edited value must show without
			// reopening.
			controller.pause().resume();
			assertEquals(values[i], text(profile, rows[i][1]));
		}
	}

	@Test
	public void emptyFieldsAreRefused() {
		String user = logInAs("13700000004");
		String[] types = { "nickname", "qianming", "zhiye" };
		String[] toasts = { "缺少昵称！", "签名不能为空！", "职业不能为空！" };
		for (int i = 0; i < 3; i++) {
			// inforType picks the field to edit, and saving it empty gives that field's own toast
			// while the screen stays open.
			MineInforUpdateA edit = start(MineInforUpdateA.class, new Intent().putExtra("inforType", types[i]));
			click(edit, R.id.tv_save);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			assertFalse(edit.isFinishing());
		}
		// None of the refused saves reached the server, so the name is still the user id.
		assertEquals(user, server.user(user).get("name"));
	}

	@Test
	public void pointsHistoryAndRules() throws Exception {
		String user = logInAs("13700000005");
		server.addPoints(user, "发布订单", 5);
		server.addPoints(user, "完成订单", 3);
		// The total is shown straight from the mineIntegral extra, while the history list loads
		// later.
		MineIntegralA points = start(MineIntegralA.class, new Intent().putExtra("mineIntegral", "8"));
		assertEquals("8", text(points, R.id.tv_integral));
		ListView list = (ListView) points.findViewById(R.id.lv_integralInfo);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		@SuppressWarnings("unchecked")
		Map<String, String> row = (Map<String, String>) list.getAdapter().getItem(1);
		assertEquals("完成订单", row.get("content"));
		assertEquals("3", row.get("integral"));

		click(points, R.id.tv_integralRule);
		IntegralRuleA rules = start(IntegralRuleA.class, nextStarted(points));
		assertWebPage(rules, R.id.wv_integralRule, "app/web/app/jifengz.html", "积分规则");
	}

	public static void assertWebPage(Activity page, int webView, String path, String title) throws Exception {
		// The loaded URL must equal the server root plus the path, and the fetched page must
		// contain the title. A URL of the right shape that serves another page therefore still
		// fails.
		String url = shadowOf((WebView) page.findViewById(webView)).getLastLoadedUrl();
		assertEquals(server.root() + path, url);
		assertTrue(new String(fetch(url), StandardCharsets.UTF_8).contains(title));
	}

	@Test
	public void helpAndAboutPages() throws Exception {
		assertWebPage(start(MineProblemA.class, null), R.id.wv_problem, "app/web/pages/cjwenti.html", "常见问题");
		MineAboutA about = start(MineAboutA.class, null);
		click(about, R.id.ll_productDescription);
		assertWebPage(start(MineProductDescriptionA.class, nextStarted(about)), R.id.wv_problem,
				"app/web/pages/cpsm.html", "产品说明");
		click(about, R.id.ll_welcome);
		assertOpens(LookForGuideA.class, nextStarted(about));
		click(about, R.id.ll_useHelp);
		MineUseHelpA help = start(MineUseHelpA.class, nextStarted(about));
		click(help, R.id.iv_back);
		assertTrue(help.isFinishing());
	}

	private static void fling(View v, float fromX, float toX) {
		// Down, a move halfway at 10 ms and up at 20 ms sweep 200 px along y = 100, quickly enough
		// to count as a fling.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	private static int page(View v) {
		// The page is the drawable resource id the view's background was created from.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void guideFlingsThroughItsPagesAndClosesAfterTheLast() {
		LookForGuideA guide = start(LookForGuideA.class, null);
		View v = guide.findViewById(R.id.iv);
		int[] pages = { R.drawable.daotu1, R.drawable.daotu2, R.drawable.daotu3, R.drawable.daotu4, R.drawable.daotu5 };
		assertEquals(pages[0], page(v));
		// A leftward fling (300 to 100) goes to the next page, and a rightward one goes back.
		fling(v, 300, 100);
		assertEquals(pages[1], page(v));
		fling(v, 100, 300);
		assertEquals(pages[0], page(v));
		for (int i = 1; i < 5; i++) {
			fling(v, 300, 100);
			assertEquals(pages[i], page(v));
		}
		assertFalse(guide.isFinishing());
		// One more forward fling after the fifth page closes the guide.
		fling(v, 300, 100);
		assertTrue(guide.isFinishing());
	}
}
