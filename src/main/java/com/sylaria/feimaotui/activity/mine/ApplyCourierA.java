/*
 * Collects a courier application from typed fields, dialog choices and four photos, then sends it
 * from a background thread. On creation it binds the views and starts loading the courier company
 * list over HTTP; parseCompanyList turns that JSON into the name-to-id map behind the company
 * dialog. Each photo slot sets the shared photoType code before opening the camera or gallery, and
 * onActivityResult sends every image through the crop screen before storing it as Base64 in a
 * static field. On submit, onClick copies view text into fields and checks them in order;
 * submitApplication packs them into a UserInfo for RemoteApi.
 */
package com.sylaria.feimaotui.activity.mine;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.baidumap.DemoApplication;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.bean.UserInfo;
import com.sylaria.feimaotui.service.api2.RemoteApi;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.PickerData;
import com.sylaria.feimaotui.util.StreamUtil;
import com.sylaria.feimaotui.util.UserPrefs;
import com.sylaria.feimaotui.util.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请快递员的界面
 */
public class ApplyCourierA extends BaseActivity implements View.OnClickListener {
	/** 返回键 */
	private ImageView iv_back;
	/** 提交按钮 */
	private TextView tv_submit;
	/** 地区选择对话框的View */
	private View addressView = null;
	/** 工作照 */
	private ImageView iv_face;
	/**
	 * The Bitmap being non-null is what the submit checks use as proof that this photo was
	 * supplied.
	 */
	private Bitmap faceBitmap;
	/**
	 * Static, so the encoded photo is shared by every instance of the activity and outlives any
	 * single one while the class stays loaded; submitApplication sends this string, not the
	 * Bitmap.
	 */
	private static String facePhotoBase64;
	/** 身份证半身照 */
	private ImageView iv_halfBody;
	private Bitmap halfBodyBitmap;
	private static String halfBodyPhotoBase64;
	/** 身份证正面照 */
	private ImageView iv_idCard_positive;
	private Bitmap idCardFrontBitmap;
	private static String idCardFrontBase64;
	/** 身份证反面照 */
	private ImageView iv_idCard_negative;
	private Bitmap idCardBackBitmap;
	private static String idCardBackBase64;
	/** 地区 */
	TextView tv_address;
	/** 真实姓名 */
	private EditText et_name;
	/** 身份证号 */
	private EditText et_idcard;
	/** 紧急联系人 */
	private EditText et_contact;
	/** 联系电话 */
	private EditText et_phone;
	/** 邀请码 */
	private EditText et_invitationCode;
	/** 城市 */
	private EditText et_area;

	/** 地址 */
	private LinearLayout ll_adress;
	/** 开始时间 */
	private LinearLayout ll_time;
	/** 快递公司 */
	LinearLayout ll_company;
	/** 学历 */
	private LinearLayout ll_education;
	/** 职业 */
	private LinearLayout ll_occupation;
	/** 交通工具 */
	private LinearLayout ll_traffic;

	/** 开始时间 */
	TextView tv_time;
	/** 快递公司 */
	TextView tv_company;
	/** 学历 */
	TextView tv_education;
	/** 职业 */
	TextView tv_occupation;
	/** 交通工具 */
	TextView tv_traffic;

	// 地址信息Spinner
	Spinner sp_province = null;
	Spinner sp_city = null;
	Spinner sp_county = null;

	// 地址信息Spinner适配器
	ArrayAdapter ap_province = null;
	ArrayAdapter ap_city = null;
	ArrayAdapter ap_county = null;

	/**
	 * Holds the last result from RemoteApi; it stays null until a submission succeeds, and a
	 * failed submission leaves the previous value in place.
	 */
	String applyResult;
	static int startHourIndex;
	static int endHourIndex;
	static int provinceIndex = 3;
	static String startTimeText = null;
	static String endTimeText = null;
	/**
	 * Which photo slot is in progress: "4" work photo, "1" half-body, "2" ID front, "3" ID back.
	 * It is set in onClick before the camera or gallery opens, and it must still hold that value
	 * when the camera, gallery and crop results arrive.
	 */
	private static String photoType;

	/**
	 * 裁剪图片
	 *
	 * @param uri
	 */
	private void cropPhoto(Uri uri) {
		Log.e("", "照片来了3");
		// Asks the system crop screen for a square 250x250 JPEG returned inline ("return-data"),
		// so request code 3 in onActivityResult reads the bitmap from the "data" extra rather than
		// from a file.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");// 返回格式
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		// 启动裁剪程序
		startActivityForResult(intent, 3);
	}

	/**
	 * 提示地址选择对话框
	 * 
	 * @param adds
	 */
	private void showAddressDialog(View adds) {
		// Kept in the shared dialog field, which every show method overwrites with the newest
		// dialog.
		dialog = new AlertDialog.Builder(this)
				.setView(adds)
				.setPositiveButton("确定", new AddressConfirmListener(ApplyCourierA.this))
				.setNegativeButton("取消",
						new MineDialogSkipListener(ApplyCourierA.this)).show();

	}

	/**
	 * Always refers to the most recently shown dialog; only one picker is expected to be open at a
	 * time.
	 */
	AlertDialog dialog;
	int courierType;

	/**
	 * 显示时间段选择对话框
	 * 
	 * @param title
	 * @param flag
	 */
	final void showTimeDialog(String title, final String flag) {

		// The first hour is preselected; the flag is passed to the listener unchanged, and onClick
		// always passes "1".
		dialog = new AlertDialog.Builder(this).setTitle(title)

		// 设置一个单项选择列表
				.setSingleChoiceItems(PickerData.hourTimes, 0,
						new TimeRangeSelectListener(ApplyCourierA.this, flag))
				.setNegativeButton("取消", new CourierDialogIgnoreListener(ApplyCourierA.this)).show();

	}

	/**
	 * 显示选项对话框
	 * 
	 * @param title
	 */
	private void showOptionDialog(String title) {
		String[] company = new String[] { "顺丰快递", "圆通快递", "中通快递",
				"百世汇通", "韵达快递", "宅急送", "天天快递", "邮政EMS", "全峰快递", "国通快递" };
		String[] education = new String[] { "初中", "高中/中专技校", "大专", "本科及以上" };
		String[] traffic = new String[] { "自行车", "电瓶车", "魔托车", "驾车", "地铁",
				"公交", "步行" };
		String[] occupation = new String[] { "职业快递员", "自由接单人" };

		// Maps the title to a fixed list: "company", "education" and "occupation" pick their own
		// arrays, and any other title, for example "traffic", falls through to the transport list.
		String[] selectStrings = "company".equals(title) ? company : "education"
				.equals(title) ? education : "occupation".equals(title) ? occupation
				: traffic;

		dialog = new AlertDialog.Builder(ApplyCourierA.this)
				.setSingleChoiceItems(selectStrings, 0,
						new CourierCategoryListener(ApplyCourierA.this,
								title))
				.setNegativeButton("取消",
						new CourierDialogNoOpListener(ApplyCourierA.this)).show();
	}

	/**
	 * Raw response body stored by loadCompanyList and later read by parseCompanyList.
	 */
	private String companyListJson;
	ProgressDialog progressDialog;

	/**
	 * 开始加载快递公司列表
	 */
	private void startCompanyLoad() {
		// Shows a loading dialog and then starts the init thread with this activity, so the
		// company list loads off the UI thread.
		progressDialog = new LoadingDialog(this, "正在拼命加载中...",
				R.anim.frame_anim);
		progressDialog.show();
		new ApplyCourierInitThread(this).start();
	}

	private void bindViews() {
		iv_face = (ImageView) findViewById(R.id.iv_face);
		iv_halfBody = (ImageView) findViewById(R.id.iv_halfBody);
		iv_idCard_positive = (ImageView) findViewById(R.id.iv_idCardPositive);
		iv_idCard_negative = (ImageView) findViewById(R.id.iv_idCardNegative);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_address = (TextView) findViewById(R.id.tv_address);
		et_name = (EditText) findViewById(R.id.et_name);
		et_idcard = (EditText) findViewById(R.id.et_idcard);
		et_contact = (EditText) findViewById(R.id.et_contact);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_invitationCode = (EditText) findViewById(R.id.et_invitationCode);
		et_area = (EditText) findViewById(R.id.et_area);

		ll_adress = (LinearLayout) findViewById(R.id.ll_adress);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		ll_company = (LinearLayout) findViewById(R.id.ll_company);
		ll_education = (LinearLayout) findViewById(R.id.ll_education);
		ll_occupation = (LinearLayout) findViewById(R.id.ll_occupation);
		ll_traffic = (LinearLayout) findViewById(R.id.ll_traffic);

		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_education = (TextView) findViewById(R.id.tv_education);
		tv_occupation = (TextView) findViewById(R.id.tv_occupation);
		tv_traffic = (TextView) findViewById(R.id.tv_traffic);

		tv_submit = (TextView) findViewById(R.id.tv_submit);

		// A dialog is created here but not shown; startCompanyLoad and the submit branch each
		// replace it with a new one.
		progressDialog = new LoadingDialog(this, "正在拼命加载中...",
				R.anim.frame_anim);

		iv_face.setOnClickListener(this);
		iv_halfBody.setOnClickListener(this);
		iv_idCard_positive.setOnClickListener(this);
		iv_idCard_negative.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		ll_adress.setOnClickListener(this);
		ll_time.setOnClickListener(this);
		ll_company.setOnClickListener(this);
		ll_education.setOnClickListener(this);
		ll_occupation.setOnClickListener(this);
		ll_traffic.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
	}

	/**
	 * Company name to server id, filled by parseCompanyList; its keys become the items of the
	 * company dialog.
	 */
	Map<String, Integer> companyMap;

	/**
	 * 显示可选择的快递公司
	 */
	private void showCompanyDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				ApplyCourierA.this);
		// The key array is passed to the listener as well, so a checked position can be mapped
		// back to a company name.
		String[] arrString = companyMap.keySet().toArray(
				new String[companyMap.size()]);

		builder.setTitle("请选择所属的快递公司！");
		builder.setSingleChoiceItems(arrString, 0, new CompanyPickListener(
				ApplyCourierA.this, arrString));
		builder.setNegativeButton("取消", new CourierDialogSkipListener(ApplyCourierA.this));
		builder.show();
	}

	String companyName;

	/**
	 * 解析快递公司列表，存入名称到id的映射
	 */
	final void parseCompanyList() {

		JSONObject jsonObject;
		try {
			// Expects {"messageHelper":{"list":[{"name":…,"id":…},…]}}; a missing key or a bad
			// entry ends parsing, and entries already put into the map stay there.
			jsonObject = new JSONObject(this.companyListJson);
			JSONObject messageHelper = jsonObject.getJSONObject("messageHelper");
			JSONArray jsonArray = messageHelper.getJSONArray("list");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject company = jsonArray.getJSONObject(i);
				String name = company.getString("name");
				int id = company.getInt("id");
				// If two entries share a name, the later id replaces the earlier one.
				companyMap.put(name, id);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化地址Spinner
	 */
	private void initAddressSpinners() {
		sp_province = (Spinner) addressView.findViewById(R.id.sp_province);
		sp_city = (Spinner) addressView.findViewById(R.id.sp_city);
		sp_county = (Spinner) addressView.findViewById(R.id.sp_county);

		ap_province = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, PickerData.cityNames);
		sp_province.setAdapter(ap_province);

		// 默认选中第4项
		int LastIndex = 3;
		// Province 3 is selected by default, so the city adapter is loaded from districtNames[3]
		// and the county adapter from streetNames[3][0], keeping all three spinners consistent
		// before any listener fires.
		sp_province.setSelection(LastIndex, true);

		String[] districtNames = PickerData.districtNames[LastIndex];
		ap_city = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, districtNames);
		sp_city.setAdapter(ap_city);
		sp_city.setSelection(0, true);
		String[] streetNames = PickerData.streetNames[LastIndex][0];
		ap_county = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, streetNames);
		sp_county.setAdapter(ap_county);
		sp_county.setSelection(0, true);

		ap_province
				.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

		ap_city.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

		ap_county
				.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

		// The listeners are attached only after the initial selections are set; no listener is
		// attached to the county spinner.
		sp_province.setOnItemSelectedListener(new FirstLevelSelectListener(this));
		sp_city.setOnItemSelectedListener(new SecondLevelSelectListener(this));

	}

	/** 拍照获取的本地图片文件 */
	private File tempPhotoFile;

	/**
	 * 从相册选取本地照片
	 */
	final void pickPhotoFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 2 tells onActivityResult to pass the picked image's URI into cropPhoto.
		startActivityForResult(intent, 2);
	}

	/**
	 * 启动相机，拍摄照片
	 */
	final void capturePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		if (isSdCardMounted()) {
			Log.e("", "有SD卡，进来了");
			// Each photo code writes the full-size capture to its own file in external storage;
			// onActivityResult case 1 must rebuild the same name for the same code, or the crop
			// would open the wrong file.
			if ("4".equals(photoType)) {
				Log.e("", "有SD卡，---》也进来了");
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								"temp_photo.jpg")));

			} else if ("1".equals(photoType)) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), "halfbody.jpg")));
			} else if ("2".equals(photoType)) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								"idcardpositive.jpg")));
			} else if ("3".equals(photoType)) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								"idcardnegative.jpg")));
			}
		}
		// With no mounted card no output file is set, and onActivityResult then shows a toast
		// instead of cropping.
		startActivityForResult(intent, 1);
	}

	/**
	 * 选择图片对话框，可启动相机或选择本地照片
	 */
	private void showPhotoSourceDialog() {
		dialog = new AlertDialog.Builder(this)
				.setTitle("上传照片")
				.setSingleChoiceItems(PickerData.imageChoices, 0,
						new PhotoSourceListener(ApplyCourierA.this))
				.setNegativeButton("取消", new CourierDialogNoOpListener(ApplyCourierA.this)).show();
	}

	/**
	 * 判断内存卡是否存在
	 * 
	 * @return 已挂载时为true
	 */
	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 加载快递公司列表
	 */
	protected void loadCompanyList() {
		HttpClient httpClient = new DefaultHttpClient();
		// 定义HttpGet对象
		HttpGet get = new HttpGet(
				HttpUtil.server() + "chengszj/findExpress.action?type=K");
		// 发送Get请求
		try {
			HttpResponse httpResponse = httpClient.execute(get);
			// 得到应答的字符串
			if (httpResponse.getStatusLine().getStatusCode() == 200) {

				companyListJson = StreamUtil.readStreamToString(httpResponse
						.getEntity().getContent());
				System.out.println("快递公司：" + companyListJson);
				if (companyListJson != null) {
					// Empty message 7 goes to companyHandler, which this activity builds from
					// ApplyCourierHandler.
					companyHandler.sendEmptyMessage(7);

				}

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs whether or not the request succeeded, releasing the client's connections.
			httpClient.getConnectionManager().shutdown();
		}

	}

	Runnable submitTask = new ApplyCourierTask(this);

	/**
	 * Reads the fields that onClick copied from the views and the static Base64 photos set in
	 * onActivityResult, so it is meaningful only after a submit click has passed validation. Any
	 * exception is printed and the previous applyResult is returned.
	 */
	public String submitApplication() {
		try {
			UserInfo userInfo = new UserInfo();
			userInfo.setUserId(UserPrefs.getUserId(this));
			userInfo.setFacePhoto(facePhotoBase64);
			userInfo.setAddress(address);
			userInfo.setRealName(realName);
			userInfo.setIdCard(idCardNumber);
			userInfo.setContact(emergencyContact);
			userInfo.setPhone(contactPhone);
			userInfo.setHalfBodyPhoto(halfBodyPhotoBase64);
			userInfo.setIdCardPositivePhoto(idCardFrontBase64);
			userInfo.setIdCardNegativePhoto(idCardBackBase64);
			userInfo.setInvitationCode(invitationCode);
			userInfo.setLongitude(((DemoApplication) getApplicationContext()).latLng);
			userInfo.setLatitude(((DemoApplication) getApplicationContext()).latLng);
			userInfo.setCompany(companyName);
			userInfo.setEducation(educationLevel);
			userInfo.setOccupation(occupationName);
			userInfo.setTraffic(trafficType);
			userInfo.setCourierType(courierType);
			userInfo.setSingleTime(startTime);
			userInfo.setCity(areaText);
			applyResult = RemoteApi.submitCourierAuth(userInfo).getResult();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return applyResult;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			switch (requestCode) {
			case 1:// 拍照
				// A cancelled capture skips cropping, so the slot keeps its earlier image and
				// Base64 value.
				if (resultCode != RESULT_OK) { // 取消拍照
					break;
				}
				if (isSdCardMounted()) {
					if ("4".equals(photoType)) {
						Log.e("", "照片来了");
						tempPhotoFile = new File(
								Environment.getExternalStorageDirectory(),
								"temp_photo.jpg");
					} else if ("1".equals(photoType)) {
						tempPhotoFile = new File(
								Environment.getExternalStorageDirectory(),
								"halfbody.jpg");
					} else if ("2".equals(photoType)) {
						tempPhotoFile = new File(
								Environment.getExternalStorageDirectory(),
								"idcardpositive.jpg");
					} else if ("3".equals(photoType)) {
						tempPhotoFile = new File(
								Environment.getExternalStorageDirectory(),
								"idcardnegative.jpg");
					}
					Log.e("", "照片来了2");
					// Full-size captures always go through the crop screen, so every stored photo
					// ends up as the same 250x250 square.
					cropPhoto(Uri.fromFile(tempPhotoFile));
				} else {
					Toast.makeText(ApplyCourierA.this, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_SHORT).show();
				}

				break;

			case 2:// 相册获取图片
				if (data != null) {
					cropPhoto(data.getData());

				}
				break;
			case 3:// 裁剪结果
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				if ("4".equals(photoType)) {

					// The cropped bitmap is shown in its slot and compressed at quality 100 into
					// the shared stream, which is encoded below.
					faceBitmap = data.getParcelableExtra("data");
					iv_face.setImageBitmap(faceBitmap);

					faceBitmap.compress(CompressFormat.JPEG, 100, baos);

				} else if ("1".equals(photoType)) {
					halfBodyBitmap = data.getParcelableExtra("data");

					iv_halfBody.setImageBitmap(halfBodyBitmap);

					halfBodyBitmap.compress(CompressFormat.JPEG, 100, baos);

				} else if ("2".equals(photoType)) {
					idCardFrontBitmap = data.getParcelableExtra("data");
					iv_idCard_positive.setImageBitmap(idCardFrontBitmap);
					idCardFrontBitmap.compress(CompressFormat.JPEG, 100, baos);

				} else if ("3".equals(photoType)) {
					idCardBackBitmap = data.getParcelableExtra("data");
					iv_idCard_negative.setImageBitmap(idCardBackBitmap);
					idCardBackBitmap.compress(CompressFormat.JPEG, 100, baos);

				}

				// After cropping, the full-size capture file is no longer needed and is removed;
				// the result of the delete is only printed.
				if (tempPhotoFile != null) {
					boolean deleted = tempPhotoFile.delete();
					System.out.println("delete = " + deleted);
				}

				baos.flush();
				baos.close();
				byte[] bitmapBytes = baos.toByteArray();
				byte[] encode = Base64.encode(bitmapBytes, Base64.DEFAULT);
				// Codes "1" to "3" go to their own fields and any other value goes to the work
				// photo, so photoType "4" stores into facePhotoBase64.
				if ("1".equals(photoType)) {
					halfBodyPhotoBase64 = new String(encode);
				} else if ("2".equals(photoType)) {
					idCardFrontBase64 = new String(encode);
				} else if ("3".equals(photoType)) {
					idCardBackBase64 = new String(encode);
				} else {
					facePhotoBase64 = new String(encode);
				}
				break;

			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private String realName;
	private String idCardNumber;
	private String emergencyContact;
	private String contactPhone;
	private String invitationCode;
	private String address;
	private String areaText;
	private String startTime;
	private String educationLevel;
	private String occupationName;
	private String trafficType;
	
	String provinceText;
	String cityText;
	String countyText;
	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:// 返回键
			finish();
			break;

		case R.id.tv_submit:// 提交
			// Every field is copied before validation, so even a rejected submit updates the
			// values submitApplication would send.
			address = tv_address.getText().toString();
			realName = et_name.getText().toString();
			idCardNumber = et_idcard.getText().toString();
			emergencyContact = et_contact.getText().toString();
			contactPhone = et_phone.getText().toString();
			invitationCode = et_invitationCode.getText().toString();
			areaText = et_area.getText().toString();
			startTime= tv_time.getText().toString();
			companyName = tv_company.getText().toString();
			educationLevel = tv_education.getText().toString();
			occupationName = tv_occupation.getText().toString();
			trafficType= tv_traffic.getText().toString();
			// Checks run in a fixed order and only the first failure is shown; for example, with a
			// photo and name present but an empty ID number, the user sees only the ID-number
			// message.
			if (faceBitmap == null) {
				Toast.makeText(ApplyCourierA.this, "请上传工作照！", Toast.LENGTH_SHORT)
						.show();
			} else if ("".equals(realName)) {
				Toast.makeText(ApplyCourierA.this, "真实姓名不能为空！", Toast.LENGTH_SHORT)
						.show();
			} else if ("".equals(idCardNumber)) {
				Toast.makeText(ApplyCourierA.this, "身份证号不能为空！", Toast.LENGTH_SHORT)
						.show();
			} else if ("".equals(emergencyContact)) {
				Toast.makeText(ApplyCourierA.this, "紧急联络人不能为空！",
						Toast.LENGTH_SHORT).show();
			} else if ("".equals(contactPhone)) {
				Toast.makeText(ApplyCourierA.this, "联络人电话不能为空！",
						Toast.LENGTH_SHORT).show();
			}
			else if ("".equals(occupationName)) {
				Toast.makeText(ApplyCourierA.this, "职业不能为空！",
						Toast.LENGTH_SHORT).show();
			}

			// 职业快递员必须选择所属公司
			else if ("".equals(companyName)
					&& occupationName.equals("职业快递员")) {
				Toast.makeText(ApplyCourierA.this, "所属公司不能为空！",
						Toast.LENGTH_SHORT).show();
			}
			else if (halfBodyBitmap == null) {
				Toast.makeText(ApplyCourierA.this, "请上传身份半身照！",
						Toast.LENGTH_SHORT).show();
			} else if (idCardFrontBitmap == null) {
				Toast.makeText(ApplyCourierA.this, "请上传身份证正面照！",
						Toast.LENGTH_SHORT).show();
			} else if (idCardBackBitmap == null) {
				Toast.makeText(ApplyCourierA.this, "请上传身份证反面照！",
						Toast.LENGTH_SHORT).show();
			} else {
				// 开子线程提交申请
				progressDialog = new LoadingDialog(this, "正在提交中...",
						R.anim.frame_anim);
				progressDialog.show();
				// Submission runs on a new thread while the "正在提交中..." dialog is showing.
				new Thread(submitTask).start();

			}

			break;

		case R.id.ll_adress:// 地址
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh address view and fresh spinners are built on every tap, so each time the
			// dialog reopens at the default province.
			addressView = layoutInflater.inflate(R.layout.mine_apply_address, null);
			initAddressSpinners();
			showAddressDialog(addressView);
			break;

		case R.id.ll_time:// 开始时间
				showTimeDialog("请选择开始时间", "1");
			break;

		case R.id.ll_company:// 快递公司
			// The company picker stays closed until an occupation has been chosen.
			if (tv_occupation.getText().toString().equals("")) {
				Toast.makeText(ApplyCourierA.this, "请先选择职业！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			showCompanyDialog();
			break;

		case R.id.ll_education:// 学历
			showOptionDialog("education");
			break;

		case R.id.ll_occupation:// 职业
			showOptionDialog("occupation");
			break;

		case R.id.ll_traffic:// 交通工具
				showOptionDialog("traffic");
			break;
		case R.id.iv_face:// 工作照
			photoType = "4";
			// The work photo always comes from the camera; the other three slots let the user
			// choose between camera and gallery.
			capturePhoto();
			break;

		case R.id.iv_halfBody:// 身份证半身照
			photoType = "1";
			showPhotoSourceDialog();
			break;

		case R.id.iv_idCardPositive:// 身份证正面照
			photoType = "2";
			showPhotoSourceDialog();
			break;

		case R.id.iv_idCardNegative:// 身份证反面照
			photoType = "3";
			showPhotoSourceDialog();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, which Android enforces by throwing if the window
		// is already set up.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_mine_applycourier);
		bindViews();
		startCompanyLoad();
	}

	/**
	 * Built when the instance is created, so it already exists before loadCompanyList can send its
	 * message.
	 */
	Handler companyHandler = new ApplyCourierHandler(this);

}
