/*
 * Drives the buying and errand screens end to end against the shared StandInServer. Buy, BuyA and
 * BuyB publish purchase requests, and Bwb and Bwb2 publish errands. Each either goes on to
 * OlinePay or, when cash is chosen, saves the order at once. Recording is driven by pressing
 * voice_record_btn with touch and writing CLIP into the file the screen chose before release;
 * ShadowMediaPlayer reports every clip as three seconds long for playback. Each test logs in with
 * its own phone number, then reads the stored order back with server.lastOrder or server.order and
 * checks each field the screen sent.
 */
package com.sylaria.feimaotui.activity.homepage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.activity.baidumap.BaiDuSearchA;
import com.sylaria.feimaotui.activity.orders.OrdersA;
import com.sylaria.feimaotui.activity.orders.OrdersListAdapter;
import com.sylaria.feimaotui.adapter.TaskAdapter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.DoubleSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class BuyAndErrandTest extends ScreenTestBase {
	/** What the microphone leaves in the recorder's file: an AMR header and a few frames. */
	private static final byte[] CLIP = "#!AMR\n<frames of a spoken request>".getBytes();
	/**
	 * Every file that clip writes, deleted after each test.
	 */
	private final List<File> clips = new ArrayList<>();

	@Before
	public void clipsPlayForThreeSeconds() {
		// Each clip reports a duration of 3000 ms and no preparation delay, so the four-second
		// idle in playThrough reaches its end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	@After
	public void removeClips() {
		clips.forEach(File::delete);
	}

	private File clip(String path) throws Exception {
		// Null gives a fresh temp file, for screens that take the path from their intent;
		// otherwise the bytes go wherever the screen's recorder points.
		File f = path == null ? File.createTempFile("clip", ".amr") : new File(path);
		Files.write(f.toPath(), CLIP);
		clips.add(f);
		return f;
	}

	static void touch(Activity a, int action) {
		// Dispatches one event at (0, 0), then idles the looper so the screen's reaction runs
		// before this returns.
		a.findViewById(R.id.voice_record_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Holds the record button while the screen's clock passes the seconds, the microphone filling the screen's file. */
	private void record(Activity a, DoubleSupplier clock, double seconds, Supplier<String> path) throws Exception {
		touch(a, MotionEvent.ACTION_DOWN);
		// The clock is read from the screen's own field, so the wait ends once the screen has
		// counted past the seconds.
		waitFor(() -> clock.getAsDouble() > seconds);
		// The path supplier is read only after the wait, so it sees the field as the screen left
		// it during recording.
		clip(path.get());
		// The clip exists before UP, so the screen finds the file when it handles the release.
		touch(a, MotionEvent.ACTION_UP);
	}

	static int icon(Activity a) {
		// The resource id the play button's drawable was created from tells which icon is showing.
		return shadowOf(((ImageView) a.findViewById(R.id.voice_display_voice_play)).getDrawable()).getCreatedFromResId();
	}

	/** Taps play, checks the stop icon, lets the clip play to its end and checks the play icon again. */
	static void playThrough(Activity a, int playing, int idle) {
		click(a, R.id.voice_display_voice_play);
		assertEquals(playing, icon(a));
		// Four seconds outlast the three-second clip set up in clipsPlayForThreeSeconds, so
		// playback completes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(idle, icon(a));
	}

	/** Opens the address search from the screen's row, searches the name and picks the first place found. */
	static BaiDuSearchA searchPlace(Activity screen, int row, String name) {
		click(screen, row);
		Intent asked = nextStarted(screen);
		BaiDuSearchA search = start(BaiDuSearchA.class, asked);
		// A null name takes the current location instead of searching.
		if (name != null) {
			type(search, R.id.et_search, name);
			click(search, R.id.bt_search);
			// Always picks the first place in the results.
			shadowOf((ListView) search.findViewById(R.id.lv_places)).performItemClick(0);
		} else {
			click(search, R.id.tv_currentLocation);
		}
		// Hands the search screen's result back to the screen that opened it.
		shadowOf(screen).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		return search;
	}

	private static void runner(String userid, String city, String weizhi) {
		// Every runner gets status T, so the nearby count below differs only by city and weizhi.
		Map<String, Object> u = server.addUser(userid, "pw");
		u.put("status", "T");
		u.put("city", city);
		u.put("weizhi", weizhi);
	}

	@Test
	public void buyCountsTheRunnersNearbyAndHandsALongEnoughClipToBuyB() throws Exception {
		logInAs("13800000601");
		// The user's own position, in the same latitude,longitude form as weizhi.
		prefs().edit()
				.putString("localJingWei", "34.2658,108.9541").commit();
		// 602 and 603 lie within about a kilometre in the same city and count; 604 is too far, and
		// 605 sits on the user's exact spot but in 成都市, so the expected count is 2.
		runner("13800000602", "西安市", "34.2700,108.9500");
		runner("13800000603", "西安市", "34.2600,108.9600");
		runner("13800000604", "西安市", "34.5000,109.5000"); // about 55 km off
		runner("13800000605", "成都市", "34.2658,108.9541");
		Buy buy = start(Buy.class, new Intent().putExtra("city", "西安市"));
		waitFor(() -> { // the count comes 300 ms after the answer and goes up a step each 40 ms
			// Advances the looper clock 100 ms per round, so the delayed, stepping count can
			// finish.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return "2".equals(text(buy, R.id.tv_peopleNum));
		});
		// The loading dialog must be gone once the count shows.
		assertFalse(buy.loadingDialog.isShowing());

		// 2.2 s passes the two-second minimum that the next test's toast names.
		record(buy, () -> buy.recordSeconds, 2.2, () -> buy.recordPath);
		Intent next = nextStarted(buy);
		assertOpens(BuyB.class, next);
		assertEquals(buy.recordPath, next.getStringExtra("mRecordPath"));
		// The length passed on is the screen's measured time, above 2 s.
		assertTrue(next.getFloatExtra("mRecord_Time", 0) > 2);
		assertEquals("西安市", next.getStringExtra("city"));
		// Buy closes itself once BuyB is started.
		assertTrue(buy.isFinishing());
	}

	@Test
	public void buyRefusesAShortClipAndOffersTheTextForm() {
		logInAs("13800000611");
		Buy buy = start(Buy.class, new Intent().putExtra("city", "西安市"));
		touch(buy, MotionEvent.ACTION_DOWN);
		// DOWN followed at once by UP leaves almost no recorded time, under the minimum.
		touch(buy, MotionEvent.ACTION_UP);
		assertEquals("录音时间过短,必须大于2秒", waitForToast());
		assertFalse(buy.isFinishing());
		// The record button stays, so the user can record again.
		assertEquals(View.VISIBLE, buy.findViewById(R.id.voice_record_btn).getVisibility());

		click(buy, R.id.tv_wenzi);
		// No wait is needed, since click has already idled the looper.
		Intent text = shadowOf(buy).getNextStartedActivity();
		assertOpens(BuyA.class, text);
		assertEquals("西安市", text.getStringExtra("city"));
	}

	@Test
	public void buyStopsAtOneMinuteAndPlaysTheClipBack() throws Exception {
		logInAs("13800000621");
		Buy buy = start(Buy.class, new Intent().putExtra("city", "西安市"));
		touch(buy, MotionEvent.ACTION_DOWN);
		waitFor(() -> buy.recordSeconds > 0);
		// The clip is written to recordPath once the timer is running.
		clip(buy.recordPath);
		waitFor(() -> {
			// Raised only while below 59, so the value is not pulled back after the screen's timer
			// passes the minute.
			if (buy.recordSeconds < 59) {
				buy.recordSeconds = 59.9f; // the rest of the minute goes by
			}
			return buy.voiceDisplayLayout.getVisibility() == View.VISIBLE;
		});
		assertEquals("60″", text(buy, R.id.voice_display_voice_time));
		// With no release at all, the full minute alone hides the record button and shows the
		// clip.
		assertEquals(View.GONE, buy.findViewById(R.id.voice_record_btn).getVisibility());
		playThrough(buy, R.drawable.globle_player_btn_stop, R.drawable.globle_player_btn_play);
	}

	@Test
	public void buyBPublishesACashRequestWithItsClip() throws Exception {
		String user = logInAs("13800000631");
		File clip = clip(null);
		// BuyB gets the clip as a path plus its length.
		BuyB b = start(BuyB.class, new Intent().putExtra("mRecordPath", clip.getPath())
				.putExtra("mRecord_Time", 3.4f).putExtra("city", "西安市"));
		// 3.4 s shows as 3″.
		assertEquals("3″", text(b, R.id.voice_display_voice_time));
		playThrough(b, R.drawable.globle_player_btn_stop, R.drawable.globle_player_btn_play);
		click(b, R.id.btn_add);
		click(b, R.id.btn_add);
		// The reward starts at 8 and each add is 1, so two adds give 10, the reward stored below.
		assertEquals("10", text(b, R.id.text_number));
		pickCity(b, R.id.rl_city, "成都市");
		assertEquals("成都市", text(b, R.id.tv_mCity));
		// The server's first result for 武侯 is 武侯祠, which fills the address, and with it the area
		// and jingwei stored below.
		searchPlace(b, R.id.ll_lookMap, "武侯");
		assertEquals("武侯祠", text(b, R.id.tv_mAdderss));
		click(b, R.id.rl_pay);
		// Row 1 of the pay dialog is cash.
		choose(1);
		assertEquals("现金支付", text(b, R.id.tv_payMethod));

		// Cash publishes directly: a toast and a finish instead of the payment screen.
		click(b, R.id.bt_commit);
		assertEquals("发布成功", waitForToast());
		assertTrue(b.isFinishing());
		// lastOrder is needed because no payment intent carries the order id here.
		Map<String, Object> order = server.lastOrder(user);
		assertEquals("H", order.get("type"));
		assertEquals("X", order.get("paymenttype"));
		assertEquals("2", order.get("status"));
		assertEquals(10.0, order.get("reward"));
		assertEquals("成都市", order.get("city"));
		assertEquals("武侯区", order.get("area"));
		assertEquals("武侯祠", order.get("receivingLand"));
		// jingwei holds null, a bar, then the picked place's coordinates.
		assertEquals("null|30.6461,104.0481", order.get("jingwei"));
		// The uploaded voice comes back from the server byte for byte, under the name stored in
		// yuying.
		assertArrayEquals(CLIP, server.file((String) order.get("yuying")));
	}

	@Test
	public void buyBKeepsTheRewardBetween8And200AndWantsACity() throws Exception {
		logInAs("13800000641");
		// No city extra, so the city starts empty and commit is refused below.
		BuyB b = start(BuyB.class, new Intent().putExtra("mRecordPath", clip(null).getPath()));
		// At the minimum of 8, subtract only shows a toast.
		click(b, R.id.btn_subtract);
		assertEquals("最小报酬为8元", waitForToast());
		// 192 adds from 8 reach the cap of 200.
		for (int i = 8; i < 200; i++) {
			click(b, R.id.btn_add);
		}
		assertEquals("200", text(b, R.id.text_number));
		// One more add at 200 shows a toast and leaves the value as it is.
		click(b, R.id.btn_add);
		assertEquals("亲,最多只能给200元报酬哦！", waitForToast());
		assertEquals("200", text(b, R.id.text_number));

		// Commit checks the city first and the address second, so filling one exposes the next
		// refusal.
		click(b, R.id.bt_commit);
		assertEquals("城市不能为空！", waitForToast());
		pickCity(b, R.id.rl_city, "成都市");
		click(b, R.id.bt_commit);
		assertEquals("地址不能为空！", waitForToast());
		// Leaving the pay dialog through its negative button, without choosing, shows a warning.
		click(b, R.id.rl_pay);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("请至少选择一种付款方式！", waitForToast());
		// None of the refusals closes the screen.
		assertFalse(b.isFinishing());
	}

	@Test
	public void buyAPublishesAWrittenRequestWithAVoiceNoteAndGoesToPayment() throws Exception {
		String user = logInAs("13800000651");
		BuyA a = start(BuyA.class, new Intent().putExtra("city", "成都市"));
		// tv_time feeds goodsname, et_goodsName feeds purchaseAsk, tv_buyAddress feeds remark and
		// et_reward feeds receivingLand, as the order checks below show.
		type(a, R.id.tv_time, "两杯咖啡");
		click(a, R.id.line_renwuyaoqiu);
		// Row 1 of the requirements list sets 30分钟内送达.
		choose(1);
		assertEquals("30分钟内送达", text(a, R.id.et_goodsName));
		type(a, R.id.tv_buyAddress, "少糖");
		searchPlace(a, R.id.line_receive_place, "春熙");
		assertEquals("春熙路", text(a, R.id.et_reward));
		((SeekBar) a.findViewById(R.id.timeline)).setProgress(45);
		// Progress 45 shows 10 here, matching the reward of 10.0 the payment screen must receive.
		assertEquals("10", text(a, R.id.buya_along));
		// BuyA keeps its recording in voiceFilePath.
		record(a, () -> a.recordSeconds, 2.2, () -> a.voiceFilePath);
		assertEquals(View.VISIBLE, a.voiceDisplayLayout.getVisibility());
		playThrough(a, R.drawable.globle_player_btn_stop, R.drawable.globle_player_btn_play);

		click(a, R.id.tv_release);
		// The payment intent's id extra locates the order; a missing extra gives -1.
		Map<String, Object> order = server.order("H", toPayment(a, "H", 10.0).getIntExtra("id", -1));
		assertEquals(user, order.get("userid"));
		assertEquals("两杯咖啡", order.get("goodsname"));
		assertEquals("30分钟内送达", order.get("purchaseAsk"));
		assertEquals("少糖", order.get("remark"));
		assertEquals("春熙路", order.get("receivingLand"));
		assertEquals("成都市", order.get("city"));
		assertEquals("锦江区", order.get("area"));
		// Online orders store paymenttype O and status 1, where the cash order above stored X and
		// 2.
		assertEquals("O", order.get("paymenttype"));
		assertEquals("1", order.get("status"));
		assertArrayEquals(CLIP, server.file((String) order.get("yuying")));
	}

	@Test
	public void buyAWantsATaskNameAndBuyMainALeadsToIt() {
		logInAs("13800000661");
		BuyA a = start(BuyA.class, new Intent());
		// With an empty form, the task name is checked first.
		click(a, R.id.tv_release);
		assertEquals("任务名称不能为空！", waitForToast());
		type(a, R.id.tv_time, "一束花");
		click(a, R.id.tv_release);
		assertEquals("任务要求不能为空！", waitForToast());

		BuyMainA main = start(BuyMainA.class, new Intent().putExtra("city", "成都市"));
		// Waits for BuyMainA's pd dialog to close before clicking.
		waitFor(() -> !main.pd.isShowing());
		click(main, R.id.ll_tellMe);
		Intent text = shadowOf(main).getNextStartedActivity();
		assertOpens(BuyA.class, text);
		assertEquals("成都市", text.getStringExtra("city"));
	}

	@Test
	public void bwbTakesARecordedErrandOnToBwb2() throws Exception {
		logInAs("13800000671");
		Bwb w = start(Bwb.class, new Intent().putExtra("city", "成都市"));
		// With nothing typed and nothing recorded, Bwb refuses and starts nothing.
		click(w, R.id.bt_xiayibu);
		assertEquals("请填写要办事项！", waitForToast());
		// Checked right away, because click has already idled the looper.
		assertNull(shadowOf(w).getNextStartedActivity());

		// A recording alone, with no typed task, is enough to go on.
		record(w, () -> w.recordSeconds, 2.2, () -> w.recordFilePath);
		assertEquals(View.VISIBLE, w.voiceLayout.getVisibility());
		// Bwb shows yuyin4 while playing and yuyin3 when idle.
		playThrough(w, R.drawable.yuyin4, R.drawable.yuyin3);
		click(w, R.id.bt_xiayibu);
		Intent next = nextStarted(w);
		assertOpens(Bwb2.class, next);
		// Where Buy passes a path, Bwb carries the clip itself as Base64 in soundFile.
		assertArrayEquals(CLIP, Base64.decode(next.getStringExtra("soundFile"), Base64.DEFAULT));
		assertEquals("成都市", next.getStringExtra("city"));
	}

	@Test
	public void aRecordingStoppedAtTheFullMinuteIsStillSent() throws Exception {
		logInAs("13800000672");
		Bwb w = start(Bwb.class, new Intent().putExtra("city", "成都市"));
		touch(w, MotionEvent.ACTION_DOWN);
		// The clip is written while recording is still on, before the minute runs out.
		clip(w.recordFilePath);
		waitFor(() -> {
			w.recordSeconds = 60; // the timer reaches the minute and stops the recorder itself
			return w.voiceLayout.getVisibility() == View.VISIBLE;
		});
		// The late release after the automatic stop must not discard the recording.
		touch(w, MotionEvent.ACTION_UP);
		click(w, R.id.bt_xiayibu);
		assertArrayEquals(CLIP, Base64.decode(nextStarted(w).getStringExtra("soundFile"), Base64.DEFAULT));
	}

	/** Writes the errand on Bwb, goes on to Bwb2 and picks the city and the place there. */
	private static Bwb2 errand(String task, String city, String place) {
		// Bwb is given 西安市, so the checks below show that the city picked on Bwb2 is the one
		// stored.
		Bwb w = start(Bwb.class, new Intent().putExtra("city", "西安市"));
		type(w, R.id.et_editText, task);
		click(w, R.id.bt_xiayibu);
		// Bwb2 starts from exactly the intent Bwb sent.
		Bwb2 w2 = start(Bwb2.class, nextStarted(w));
		pickCity(w2, R.id.rl_city, city);
		searchPlace(w2, R.id.ll_lookMap, place);
		return w2;
	}

	@Test
	public void bwb2PublishesAWrittenErrandAndGoesToPayment() {
		String user = logInAs("13800000681");
		// A null place uses the current location, which fills 成都市武侯区天府大道.
		Bwb2 w2 = errand("帮我取快递", "成都市", null);
		assertEquals("帮我取快递", text(w2, R.id.tv_shixiang));
		assertEquals("成都市武侯区天府大道", text(w2, R.id.tv_mAdderss));
		// Commit with no money typed is refused.
		click(w2, R.id.bt_commit);
		assertEquals("愿付报酬不能为空！", waitForToast());
		type(w2, R.id.et_money, "15");

		click(w2, R.id.bt_commit);
		// The typed 15 reaches the payment screen as reward 15.0, with type B here where the buy
		// screens use H.
		Map<String, Object> order = server.order("B", toPayment(w2, "B", 15.0).getIntExtra("id", -1));
		assertEquals(user, order.get("userid"));
		assertEquals("B", order.get("type"));
		assertEquals("帮我取快递", order.get("goodsname"));
		assertEquals("成都市武侯区天府大道", order.get("receivingLand"));
		assertEquals("成都市", order.get("city"));
		assertEquals("武侯区", order.get("area"));
		assertEquals("null|30.5728,104.0668", order.get("jingwei"));
		assertEquals("1", order.get("status"));
		// Nothing was recorded, so no yuying is stored.
		assertNull(order.get("yuying"));
	}

	@Test
	public void bwb2SendsACashErrandWithItsOwnCityAndDistrictToThatCitysList() {
		String user = logInAs("13800000691");
		// 中关村 resolves to 海淀区 in 北京市.
		Bwb2 w2 = errand("帮我排队", "北京市", "中关村");
		type(w2, R.id.et_money, "20");
		click(w2, R.id.rl_pay);
		// Cash again: published without a payment screen.
		choose(1);
		click(w2, R.id.bt_commit);
		assertEquals("发布成功", waitForToast());
		Map<String, Object> order = server.lastOrder(user);
		assertEquals("北京市", order.get("city"));
		assertEquals("海淀区", order.get("area"));

		// listItemValue is set to 北京市 before the 订单 tab opens, for the list checked below.
		prefs().edit()
				.putString("listItemValue", "北京市").commit();
		OrdersA tab = startTab("订单");
		ListView list = (ListView) tab.findViewById(R.id.lv_sendAndBuy);
		// The tab first shows an OrdersListAdapter; tv_helpWo switches the same ListView to a
		// TaskAdapter.
		waitFor(() -> list.getAdapter() instanceof OrdersListAdapter);
		click(tab, R.id.tv_helpWo);
		waitFor(() -> list.getAdapter() instanceof TaskAdapter);
		// Exactly one order, which holds only while no other test on the shared server stores an
		// order in 北京市.
		assertEquals(1, list.getAdapter().getCount());
		TextView goods = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_goodsName);
		assertEquals("帮我排队", goods.getText().toString());
	}
}
