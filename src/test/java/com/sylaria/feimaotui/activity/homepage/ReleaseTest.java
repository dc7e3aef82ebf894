/*
 * Tests ReleaseA, the last step of the send-courier flow. Each test opens it with the prices set
 * in PickerData and the extras that SendCourierA hands over. Phone is a ContentProvider registered
 * for the contacts and media authorities, so contact picks and media-scanner calls get answers
 * inside the test. Helpers open and choose in dialogs, turn wheels with touch events, and answer
 * the activities that ReleaseA starts by using receiveResult. The tests cover the stepper limits
 * and fares, the form's ordered checks, a cash order with time, contacts, photos and voice, and an
 * online order that goes to payment and is remembered for the next visit.
 */
package com.sylaria.feimaotui.activity.homepage;

import static com.sylaria.feimaotui.activity.homepage.HomeAndSendTest.toastOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.util.PickerData;
import com.sylaria.feimaotui.util.timepicker.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class ReleaseTest extends ScreenTestBase {

	/** The phone's address book (1 张三, 2 李四, each with a home number and a mobile) and its media scanner. */
	public static class Phone extends ContentProvider {
		/**
		 * Each row holds id, name and mobile, and a contact's id is its row index plus one.
		 */
		private static final String[][] PEOPLE = { { "1", "张三", "13900000001" }, { "2", "李四", "13900000002" } };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
				// Dropping every non-digit from the selection leaves the contact id, so a
				// selection naming contact 1 gives "1". An id outside 1 and 2 throws on the PEOPLE
				// index.
				String id = selection.replaceAll("\\D", "");
				MatrixCursor c = new MatrixCursor(new String[] { "data1", "data2" });
				// The home number comes first, "028-8888" plus the id (for example "028-88881"),
				// and the mobile comes second. The form showing the mobile therefore proves that
				// the mobile row was chosen.
				c.addRow(new Object[] { "028-8888" + id, ContactsContract.CommonDataKinds.Phone.TYPE_HOME });
				c.addRow(new Object[] { PEOPLE[Integer.parseInt(id) - 1][2], ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE });
				return c;
			}
			// Any other uri is read as a contact uri whose last segment is the id; for example, a
			// uri ending in 2 gives 李四 with has_phone_number 1.
			String[] p = PEOPLE[Integer.parseInt(uri.getLastPathSegment()) - 1];
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name", "has_phone_number" });
			c.addRow(new Object[] { p[0], p[1], 1 });
			return c;
		}

		@Override
		public Bundle call(String method, String path, Bundle extras) { // MediaStore.scanFile: the photo the camera will write
			Bundle out = new Bundle();
			// The path it was asked about comes back as a file uri under EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** ReleaseA as SendCourierA opens it (see HomeAndSendTest), with the prices WelcomeA read from findPrice. */
	private static ReleaseA release() {
		PickerData.startPrice = "10"; // qibujia
		PickerData.unitPrice = "2"; // danjia
		ReleaseA r = start(ReleaseA.class, new Intent().putExtra("itemType", "文件").putExtra("itemName", "合同")
				.putExtra("itemValue", "50").putExtra("vehicle", "自行车").putExtra("currentCity", "成都市")
				.putExtra("area", "锦江区").putExtra("deliveryPlace", "春熙路").putExtra("receivingLand", "武侯祠")
				.putExtra("sendJingWei", "30.6571,104.0812").putExtra("getJingWei", "30.6461,104.0481"));
		waitFor(() -> !r.progressDialog.isShowing()); // the express companies are in
		return r;
	}

	private static void fillPeople(ReleaseA r) {
		type(r, R.id.et_sendPeople, "王五");
		type(r, R.id.et_sendPhone, "13911112222");
		type(r, R.id.et_getPeople, "赵六");
		type(r, R.id.et_getPhone, "13933334444");
	}

	/** Picks the company from the list findExpress gave (five of them). */
	private static void chooseCompany(ReleaseA r, String name) {
		click(r, R.id.bt_xuanzekuaidi);
		// The companies are the list of the alert shown last.
		ListView companies = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
		assertEquals(5, companies.getCount());
		int item = 0;
		// Scans positions until the item equals the name, and choose then taps that position.
		while (!name.equals(companies.getItemAtPosition(item))) {
			item++;
		}
		choose(item);
	}

	private static void turn(Dialog picker, int wheel, int item) {
		WheelView w = (WheelView) picker.findViewById(wheel);
		float y = w.getHeight() / 2f; // the finger goes down on the wheel's current item
		w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 0; i < 100000 && w.getCurrentItem() != item; i++) { // the finger goes up for later items
			// Moves 4 px a step; the cap of 100000 steps ends the loop if the wheel never reaches
			// the item.
			y += item > w.getCurrentItem() ? -4 : 4;
			w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		// Lifting the finger at the last position leaves the wheel on the item reached.
		w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
	}

	private static void pickContact(ReleaseA r, int icon, String id) {
		click(r, icon);
		Intent pick = nextStarted(r);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The result's data is a contacts uri ending in the id, so Phone.query answers for that
		// person.
		shadowOf(r).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id)));
	}

	/** Takes a photo for the slot: the camera writes the file, the crop hands back the bitmap. */
	private static byte[] photo(ReleaseA r, int slot, int color) throws Exception {
		click(r, slot);
		Intent camera = nextStarted(r);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent names the file it should fill under EXTRA_OUTPUT; writing three bytes
		// there makes the shot exist.
		Uri file = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(Paths.get(file.getPath()), new byte[] { 1, 2, 3 });
		// The camera answers with no data, because the photo is in the file.
		shadowOf(r).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = nextStarted(r);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(file, crop.getData());
		Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(color);
		shadowOf(r).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertEquals(cropped, ((BitmapDrawable) ((ImageView) r.findViewById(slot)).getDrawable()).getBitmap());
		// The camera file must be gone once the cropped bitmap has been taken in.
		assertFalse(Files.exists(Paths.get(file.getPath())));
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// The upload is expected to equal the cropped bitmap as a JPEG at quality 100, compared
		// byte for byte with what the server stored.
		cropped.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		return jpeg.toByteArray();
	}

	@Test
	public void releaseListsTheCompaniesAndKeepsTheSteppersInTheirLimits() {
		ReleaseA r = release();
		assertEquals("12", text(r, R.id.tv_yunfei)); // qibujia 10 + danjia 2 × 1
		assertEquals("已达到最小值", toastOf(r, R.id.btn_subtract));
		// The first stepper starts at its minimum of 1, so 999 clicks reach its maximum of 1000.
		for (int i = 1; i < 1000; i++) {
			click(r, R.id.btn_add);
		}
		assertEquals("1000", text(r, R.id.text_number));
		assertEquals("已达到最大值", toastOf(r, R.id.btn_add));
		assertEquals("2010", text(r, R.id.tv_yunfei)); // 10 + 2 × 1000
		assertEquals("已达到最小值", toastOf(r, R.id.btn_subtract2));
		// The second stepper starts at its minimum of 0, so 200 clicks reach its maximum of 200.
		for (int i = 0; i < 200; i++) {
			click(r, R.id.btn_add2);
		}
		assertEquals("已达到最大值", toastOf(r, R.id.btn_add2));
		assertEquals("200", text(r, R.id.text_number2));
		// The total is the fare plus the second number: 2010 + 200 = 2210.
		assertEquals("2210", text(r, R.id.tv_zongjia));
		click(r, R.id.btn_subtract);
		// One step down takes off one danjia: 2010 − 2 = 2008, and the total becomes 2208.
		assertEquals("2008", text(r, R.id.tv_yunfei));
		assertEquals("2208", text(r, R.id.tv_zongjia));

		assertEquals("选择快递", text(r, R.id.bt_xuanzekuaidi));
		chooseCompany(r, "韵达快递");
		assertEquals("韵达快递", text(r, R.id.bt_xuanzekuaidi));
		click(r, R.id.bt_tongcheng);
		// Choosing same-city delivery clears the chosen company, and the button shows its prompt
		// again.
		assertEquals("选择快递", text(r, R.id.bt_xuanzekuaidi));
	}

	@Test
	public void releaseChecksItsFormInOrder() {
		logInAs("13800000711");
		ReleaseA r = release();
		// Each press of calculate reports only the first failing check, in this order: time,
		// sender, sender phone and its form, receiver, receiver phone and its form, ID card
		// length.
		assertEquals("取件时间不能为空！", toastOf(r, R.id.tv_calculate));
		type(r, R.id.tv_time, "2027-01-01 10:00");
		assertEquals("发货人不能为空！", toastOf(r, R.id.tv_calculate));
		type(r, R.id.et_sendPeople, "王五");
		assertEquals("发货人手机号码不能为空！", toastOf(r, R.id.tv_calculate));
		// A number of 7 digits is refused as a mobile; the 11-digit one passes.
		type(r, R.id.et_sendPhone, "1391111");
		assertEquals("请输入正确的手机号码！", toastOf(r, R.id.tv_calculate));
		type(r, R.id.et_sendPhone, "13911112222");
		assertEquals("收货人不能为空！", toastOf(r, R.id.tv_calculate));
		type(r, R.id.et_getPeople, "赵六");
		assertEquals("收货人手机号码不能为空！", toastOf(r, R.id.tv_calculate));
		type(r, R.id.et_getPhone, "139333");
		assertEquals("请输入正确的手机号码！", toastOf(r, R.id.tv_calculate));
		type(r, R.id.et_getPhone, "13933334444");
		// The ID card is optional: five digits are refused as not 18 long, and an empty field
		// passes.
		type(r, R.id.et_idCard, "51010");
		assertEquals("身份证号码必须为18位的长度！", toastOf(r, R.id.tv_calculate));
		type(r, R.id.et_idCard, "");
		// With external storage removed, the camera result for a photo slot ends in a toast
		// instead of a crop.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(r, R.id.iv_goodsOne);
		ShadowToast.reset();
		// The toasts are cleared after the click and before the result, so only the result's toast
		// can be read.
		shadowOf(r).receiveResult(nextStarted(r), Activity.RESULT_OK, null);
		assertEquals("未找到存储卡，无法存储照片！", waitForToast());
		prefs().edit()
				.putString("userid", "13800000719").commit(); // an account the server does not know
		// The unknown account makes publishing fail, and the screen stays open.
		assertEquals("发布失败！", toastOf(r, R.id.tv_calculate));
		assertFalse(r.isFinishing());
	}

	@Test
	public void releasePublishesACashOrderWithItsTimeContactsPhotosAndVoice() throws Exception {
		String user = logInAs("13800000721");
		// Phone is registered under both authorities, so contact lookups and MediaStore calls
		// reach the same provider.
		Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(Phone.class, MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every media source reports 3000 ms with no preparation delay, so the played note lasts 3
		// s.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		ReleaseA r = release();

		click(r, R.id.tv_time);
		Dialog picker = ShadowDialog.getLatestDialog();
		// Item 37 = 2027 − 1990 is 2027, so the year wheel starts at 1990.
		turn(picker, R.id.year, 2027 - 1990);
		turn(picker, R.id.month, 0);
		// Day item 30 is the 31st of January. Turning the month to February afterwards brings it
		// back to the 28th, which is the time shown below.
		turn(picker, R.id.day, 30);
		turn(picker, R.id.month, 1); // February 2027 has 28 days
		turn(picker, R.id.hour, 9);
		turn(picker, R.id.min, 5);
		picker.findViewById(R.id.btnSubmit).performClick();
		assertEquals("2027-02-28 09:05", text(r, R.id.tv_time));

		pickContact(r, R.id.iv_contactSendPeople, "1");
		pickContact(r, R.id.iv_contactGetPeople, "2");
		assertEquals("张三", text(r, R.id.et_sendPeople));
		assertEquals("13900000001", text(r, R.id.et_sendPhone));
		assertEquals("李四", text(r, R.id.et_getPeople));
		assertEquals("13900000002", text(r, R.id.et_getPhone));
		byte[] first = photo(r, R.id.iv_goodsOne, Color.RED);
		byte[] second = photo(r, R.id.iv_goodsTwo, Color.BLUE);

		byte[] clip = "#!AMR\n<a spoken note>".getBytes();
		BuyAndErrandTest.touch(r, MotionEvent.ACTION_DOWN);
		// More than 2.2 s are recorded before release, and the length is shown as whole seconds:
		// "2″".
		waitFor(() -> r.recordLength > 2.2);
		// The clip is written before release, so the uploaded voice file holds exactly these
		// bytes.
		Files.write(Paths.get(r.audioPath), clip); // what the microphone recorded
		BuyAndErrandTest.touch(r, MotionEvent.ACTION_UP);
		assertEquals("2″", text(r, R.id.voice_display_voice_time));
		BuyAndErrandTest.playThrough(r, R.drawable.yuyin4, R.drawable.yuyin3);

		// One add on each stepper makes the weight 2 and the premium 1.
		click(r, R.id.btn_add);
		click(r, R.id.btn_add2);
		// Item 1 of the payment list is 现金支付. It is stored as paymentType "X", the order goes
		// straight to status "2", and the screen closes.
		click(r, R.id.tv_payMethod);
		choose(1);
		assertEquals("现金支付", text(r, R.id.tv_payMethod));
		assertEquals("发布成功", toastOf(r, R.id.tv_calculate));
		assertTrue(r.isFinishing());

		Map<String, Object> o = server.lastOrder("R", user);
		assertEquals("2027-02-28 09:05", o.get("pickupTime"));
		assertEquals("X", o.get("paymentType"));
		assertEquals("2", o.get("status"));
		assertEquals("张三", o.get("shipper"));
		assertEquals("13900000001", o.get("shipperPhone"));
		assertEquals("李四", o.get("consignee"));
		assertEquals("13900000002", o.get("consigneePhone"));
		assertEquals("2", o.get("itemWeight"));
		// unitprice is the fare, 10 + 2 × 2 = 14, and shippingCost adds the premium: 14 + 1 = 15.
		assertEquals("14", o.get("unitprice"));
		assertEquals("1", o.get("premium"));
		assertEquals("15", o.get("shippingCost"));
		// No company was chosen, so the order names 同城配送.
		assertEquals("同城配送", o.get("company"));
		assertEquals("666", o.get("flag"));
		assertEquals("文件", o.get("itemType"));
		assertEquals("合同", o.get("itemName"));
		assertEquals("锦江区", o.get("area"));
		// The send and receive positions are joined with "|", send first.
		assertEquals("30.6571,104.0812|30.6461,104.0481", o.get("jingwei"));
		// itemPhoto holds the server paths of both photos joined by "|", each fetched under app/.
		String[] photos = ((String) o.get("itemPhoto")).split("\\|");
		assertEquals(2, photos.length);
		assertArrayEquals(first, fetch(server.root() + "app/" + photos[0]));
		assertArrayEquals(second, fetch(server.root() + "app/" + photos[1]));
		assertArrayEquals(clip, fetch(server.root() + "app/" + (String) o.get("voiceExplain")));
	}

	@Test
	public void releaseSendsAnOnlineOrderToPaymentAndKeepsTheForm() throws Exception {
		String user = logInAs("13800000731");
		ReleaseA r = release();
		type(r, R.id.tv_time, "2027-01-01 10:00");
		fillPeople(r);
		chooseCompany(r, "圆通快递");
		// 12.0 is the fare with both steppers untouched, 10 + 2 × 1 with a premium of 0, and the
		// returned intent's id finds the stored order.
		click(r, R.id.tv_calculate);
		Map<String, Object> o = server.order("R", toPayment(r, "R", 12.0).getIntExtra("id", -1));
		assertEquals(user, o.get("userid"));
		assertEquals("O", o.get("paymentType"));
		assertEquals("1", o.get("status"));
		assertEquals("圆通快递", o.get("company"));
		assertEquals("2", o.get("flag"));
		// Without photos or a voice note, those fields stay unset on the order.
		assertNull(o.get("itemPhoto"));
		assertNull(o.get("voiceExplain"));
		assertTrue(r.isFinishing());

		SendCourierA send = start(SendCourierA.class, new Intent()); // the next visit starts from this order
		assertEquals("文件", text(send, R.id.tv_goodsType));
		assertEquals("合同", text(send, R.id.et_pickUp));
		assertEquals("春熙路", text(send, R.id.tv_sendAddress));
		// The reopened form keeps the time, the receiver and the online payment of the order just
		// sent.
		ReleaseA again = release();
		assertEquals("2027-01-01 10:00", text(again, R.id.tv_time));
		assertEquals("赵六", text(again, R.id.et_getPeople));
		assertEquals("在线支付", text(again, R.id.tv_payMethod));
	}
}
