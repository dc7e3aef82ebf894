/*
 * Shows the details of one order and offers the next step that fits the order's status and the
 * screen the user came from. The order comes in as a BuyOrder in the Intent extra "user". onCreate
 * runs initViews, then loadIntentData, then parses the order location, and this order matters:
 * loadIntentData writes into views, and the parse needs the location string that loadIntentData
 * stores. Button labels chosen from the status are read back in onClick to decide which screen to
 * open or which background Runnable to start. The order id, the user ids and the coordinates are
 * kept in fields that these helpers share.
 */
package com.sylaria.feimaotui.activity.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.baidumap.BaseMapDemo;
import com.sylaria.feimaotui.activity.baidumap.DemoApplication;
import com.sylaria.feimaotui.activity.homepage.CancelOrderA;
import com.sylaria.feimaotui.activity.homepage.OlinePay;
import com.sylaria.feimaotui.bean.BuyOrder;
import com.sylaria.feimaotui.bean.CourierInfo;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;

/**
 * Most clickable views register this activity as their listener, so the single onClick method
 * dispatches on the view id; the play button and, after an exception report, the exception view
 * use their own listener objects instead.
 */
public class ReleaseTaskDetailHistory extends BaseActivity implements View.OnClickListener {

	private Button leftButton;
	private Button rightButton;
	private View v_yaoqiu;
	private View v_huise;
	private BuyOrder userInfo;

	TextView cancelView;

	Button lookMapButton;
	Button playButton;
	Button singleButton;
	TextView timeView;
	TextView goodsNameView;
	TextView addressView;
	TextView rewardView;
	ImageView backImage;
	TextView alongView;

	TextView titleView;
	TextView personInfoTitleView;
	TextView senderNameView;
	TextView senderPhoneView;

	private LinearLayout lookMapLayout;
	private LinearLayout personInfoLayout;
	private LinearLayout requirementLayout;
	private LinearLayout orderInfoLayout;
	private LinearLayout noticeLayout;

	TextView orderInfoView;
	TextView totalFeeView;

	TextView paymentTypeView;

	TextView courierNameView;
	TextView courierPhoneView;

	private LinearLayout businessCardLayout;

	TextView exceptionView;

	public String source;
	public String userId;

	/**
	 * Holds the parsed order status; the values 1 to 7 choose which buttons loadIntentData shows.
	 */
	int status;
	int orderNum;
	/**
	 * Taken from BuyOrder.getOrderId() and passed as the "id" extra to the payment, evaluation,
	 * cancel and exception screens.
	 */
	int orderId;
	int reserved;

	public String time;
	public String goodsName;
	public String address;
	public String courierName;
	public String courierPhone;
	public String rewardText;
	public String feeText;
	public String statusText;
	public String orderIdText;
	protected CourierInfo ownInfo;
	protected CourierInfo otherPartyInfo;
	public String voiceUrl;
	/**
	 * Expected in the form "prefix|lat,lng"; onCreate and showMap both read only the part after
	 * the first '|'.
	 */
	public String location;

	private String evaluationId; // 评论ID
	private String message; // 留言的数据
	private Double reward;

	String myUserId;

	ApiResult helper;

	ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_myfadan_recipe);
		initViews();
		loadIntentData();
		// For example, "a|30.5,114.3" gives strings[1] = "30.5,114.3", so latitude is 30.5 and
		// longitude is 114.3; a value with no '|' or no ',' makes the index lookups throw.
		String[] strings = location.split("\\|");
		String[] locationStrings = strings[1].split("\\,");
		latitude = Double.valueOf(locationStrings[0]);
		longitude = Double.valueOf(locationStrings[1]);
		source = getIntent().getStringExtra("what_from"); // 获取跳转来源
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.tran_previous_in,
					R.anim.tran_previous_out);
		}
		// Returning false marks every key event as not consumed, so the framework's default
		// handling still runs, including for back after finish has already been called.
		return false;
	}

	private void initViews() {
		// LoadingDialog is assigned to a ProgressDialog field, so it is a ProgressDialog subtype;
		// it is created here so that confirmArrival can show it later.
		loadingDialog = new LoadingDialog(this, "正在载入...", R.anim.frame_anim);
		playButton = (Button) findViewById(R.id.bt_bofang);
		singleButton = (Button) findViewById(R.id.bt_single);
		leftButton = (Button) findViewById(R.id.bt_double_left);
		rightButton = (Button) findViewById(R.id.bt_double_right);
		totalFeeView = (TextView) findViewById(R.id.tv_zongfeiyong);
		senderNameView = (TextView) findViewById(R.id.tv_fadanren_name);
		senderPhoneView = (TextView) findViewById(R.id.tv_fadanren_phone);
		exceptionView = (TextView) findViewById(R.id.tv_exception);
		titleView = (TextView) findViewById(R.id.tv_mingcheng);
		personInfoTitleView = (TextView) findViewById(R.id.tv_danren_xinxi);

		courierNameView = (TextView) findViewById(R.id.buya_kuaidiren);
		courierPhoneView = (TextView) findViewById(R.id.buya_kuaidiphone);
		paymentTypeView = (TextView) findViewById(R.id.tv_paymentType);
		orderInfoView = (TextView) findViewById(R.id.tv_wpxx);
		lookMapButton = (Button) findViewById(R.id.bt_lookmap);
		v_yaoqiu = findViewById(R.id.v_yaoqiu);
		v_huise = findViewById(R.id.v_huise);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		personInfoLayout = (LinearLayout) findViewById(R.id.ll_danrenxinxi);
		requirementLayout = (LinearLayout) findViewById(R.id.ll_yaoqiu);
		lookMapLayout = (LinearLayout) findViewById(R.id.ll_lookMap);
		orderInfoLayout = (LinearLayout) findViewById(R.id.ll_dingdanxinxi_jby);
		businessCardLayout = (LinearLayout) findViewById(R.id.ll_mp);
		noticeLayout = (LinearLayout) findViewById(R.id.ll_zhongyaoshuoming);
		timeView = (TextView) findViewById(R.id.tv_time);
		goodsNameView = (TextView) findViewById(R.id.et_goodsName);
		backImage = (ImageView) findViewById(R.id.iv_back);
		addressView = (TextView) findViewById(R.id.tv_buyAddress);
		rewardView = (TextView) findViewById(R.id.et_reward);
		alongView = (TextView) findViewById(R.id.buya_along);

		singleButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		exceptionView.setOnClickListener(this);
		lookMapLayout.setOnClickListener(this);
		courierPhoneView.setOnClickListener(this);
		businessCardLayout.setOnClickListener(this);

		// The play button gets its own listener object, so onClick has no case for bt_bofang.
		playButton.setOnClickListener(new PlayClickListener(this));
	}

	String kdLocation;

	@SuppressWarnings("static-access")
	void loadIntentData() {
		source = getIntent().getStringExtra("what_from");
		getIntent().getStringExtra("flag");

		// The "user" extra must be a non-null BuyOrder, because its getters are called right away
		// with no null check.
		userInfo = (BuyOrder) getIntent().getSerializableExtra("user");
		evaluationId = userInfo.getEvaluationId();
		time = userInfo.getTime();
		goodsName = userInfo.getGoodsName();
		address = userInfo.getAddress();
		courierName = userInfo.getCourierName();
		courierPhone = userInfo.getCourierPhone();
		System.out.println("收货地点et_rewards：" + rewardText);
		statusText = userInfo.getStatus();
		voiceUrl = userInfo.getVoiceUrl();
		rewardText = userInfo.getRewardText();
		feeText = userInfo.getReward() + "元";
		statusText = userInfo.getStatus();
		userId = userInfo.getUserId();
		// The numeric order id is turned into text and then parsed back, so orderNum and orderId
		// hold the same value.
		orderIdText = userInfo.getOrderId().toString();
		orderNum = Integer.valueOf(orderIdText);
		orderId = userInfo.getOrderId();
		reward = userInfo.getReward();
		message = userInfo.getMessage(); // 获取留言
		String payType = userInfo.getPayType();
		myUserId = UserPrefs.getUserId(getApplicationContext());
		// The cast requires the application object to be a DemoApplication; latLng is read once,
		// when the screen opens.
		kdLocation = ((DemoApplication) getApplicationContext()).latLng;
		System.out.println("KDRweizhi+" + kdLocation);
		// 判断支付类型，O为在线支付
		if (payType.equals("O")) {
			paymentTypeView.setText(" (在线支付)");
		} else {
			paymentTypeView.setText(" (现金支付)");
		}
		// 物品名称为"null"时隐藏要求相关布局
		if (userInfo.getGoodsName().equals("null")) {
			requirementLayout.setVisibility(View.GONE);
			v_yaoqiu.setVisibility(View.GONE);
			noticeLayout.setVisibility(View.GONE);

			titleView.setText("要办事项:");
			timeView.setTextColor(Color.parseColor("#ff0000"));
			v_huise.setBackgroundResource(R.drawable.xuxian_hong);
			orderInfoView.setText("订单信息");
		}
		// 从接单页面进入时隐藏订单信息布局
		if ("MineJiedan".equals(source)) {
			orderInfoLayout.setVisibility(View.GONE);
		} else if ("ZhuJieDan".equals(source)) {
			orderInfoLayout.setVisibility(View.GONE);
		}
		location = userInfo.getLocation().toString();
		// source must be non-null here. When the screen is opened from "OrderA", the status
		// buttons and the own-info request are skipped entirely.
		if (!source.equals("OrderA")) {
			new Thread(ownInfoRunnable).start();
			// statusText must hold an integer; any other text throws a NumberFormatException while
			// the screen is opening.
			status = Integer.valueOf(statusText);
			// The labels set in this switch are the exact strings that onClick compares against,
			// so a label changed here must also be changed there.
			switch (status) {
			case 1:
				singleButton.setVisibility(View.VISIBLE);
				singleButton.setText("去付款");
				break;
			// A status-2 order opened from "ZhuJieDan" offers "接单". From any other source only the
			// right button is shown, labelled "取消订单", which onClick routes to CancelOrderA.
			case 2:
				if (source.equals("ZhuJieDan")) {
					personInfoLayout.setVisibility(View.GONE);
					singleButton.setVisibility(View.VISIBLE);
					singleButton.setText("接单");
				} else {
					leftButton.setVisibility(View.GONE);
					rightButton.setVisibility(View.VISIBLE);
					leftButton.setText("修改订单");
					rightButton.setText("取消订单");
				}
				break;
			// At status 3 the order sender sees "立即评价" disabled. Evaluation becomes available at
			// status 4, where the same label is left enabled.
			case 3:
				if ("MineJiedan".equals(source)) {
					personInfoLayout.setVisibility(View.VISIBLE);
					personInfoTitleView.setText("发单人信息");
					singleButton.setVisibility(View.VISIBLE);
					singleButton.setText("确认送达");
				} else {
					leftButton.setVisibility(View.VISIBLE);
					rightButton.setVisibility(View.VISIBLE);
					leftButton.setText("立即评价");
					leftButton.setEnabled(false);
					rightButton.setText("查看位置");
					exceptionView.setVisibility(View.VISIBLE);
					personInfoLayout.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				if ("MineJiedan".equals(source)) {
					personInfoLayout.setVisibility(View.VISIBLE);
					personInfoTitleView.setText("发单人信息");
					singleButton.setVisibility(View.VISIBLE);
					singleButton.setText("已送达");
					singleButton.setEnabled(false);
				} else {
					leftButton.setVisibility(View.VISIBLE);
					rightButton.setVisibility(View.VISIBLE);
					leftButton.setText("立即评价");
					rightButton.setText("查看位置");
					exceptionView.setVisibility(View.VISIBLE);
					personInfoLayout.setVisibility(View.VISIBLE);
				}
				break;
			case 5:
				if ("MineJiedan".equals(source)) {
					// A taker evaluation id of "null" means the taker has not evaluated yet, so
					// the single button offers "立即评价" instead of the disabled "已评价".
					if (userInfo.getTakerEvaluationId().equals("null")) {
						personInfoLayout.setVisibility(View.VISIBLE);
						personInfoTitleView.setText("发单人信息");
						singleButton.setVisibility(View.VISIBLE);
						singleButton.setText("立即评价");
					} else {
						personInfoLayout.setVisibility(View.VISIBLE);
						personInfoTitleView.setText("发单人信息");
						singleButton.setVisibility(View.VISIBLE);
						singleButton.setText("已评价");
						singleButton.setEnabled(false);
					}
				} else {
					singleButton.setVisibility(View.VISIBLE);
					singleButton.setEnabled(false);
					singleButton.setText("已完成");
					personInfoLayout.setVisibility(View.VISIBLE);
				}
				break;
			case 6:
				singleButton.setVisibility(View.VISIBLE);
				singleButton.setEnabled(false);
				singleButton.setText("已取消");
				break;
			case 7:
				singleButton.setVisibility(View.VISIBLE);
				singleButton.setEnabled(false);

				singleButton.setText("订单结束");
				personInfoLayout.setVisibility(View.VISIBLE);
				break;
			}
		}

		if (evaluationId != null && !evaluationId.equals("null")) {
			System.out.println("已评价ID+：" + evaluationId);
		}

		backImage.setOnClickListener(this);

		timeView.setText(time);
		goodsNameView.setText(goodsName);
		addressView.setText(address);
		rewardView.setText(rewardText);
		alongView.setText(feeText);
		totalFeeView.setText(feeText);
		// A voice URL of "null" means there is no recording, so the play button gets its inactive
		// image and is disabled.
		if (voiceUrl.equals("null")) {
			playButton.setBackgroundResource(R.drawable.bofang_no);
			playButton.setEnabled(false);
		}
		// An empty or "null" address shows the grey placeholder "无说明" instead.
		if (address.equals("null") || address.equals("")) {
			addressView.setText("无说明");
			addressView.setTextColor(Color.parseColor("#cccccc"));
		}
		// Called last, after userId has been read from the order, because loadOtherPartyInfo
		// checks that value.
		loadOtherPartyInfo();
	}

	// 请求订单另一方的资料
	private void loadOtherPartyInfo() {
		// userId must be non-null; the request runs only when it is not the string
		// "null".
		if (!(userId.equals("null"))) {
			System.out.println("不等于空");
			new Thread(otherPartyRunnable).start();
		}
	}

	public void callPhone(String num) {
		// ACTION_CALL dials the number directly instead of opening the dialer, so the app needs
		// the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
		startActivity(intent);
		overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}

	/**
	 * The single View parameter matches the form Android requires for a handler named in a
	 * layout's onClick attribute; the number comes from the courier phone view at the moment of
	 * the tap.
	 */
	public void call(View view) {
		String num = courierPhoneView.getText().toString();
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
		startActivity(intent);
	}

	public void llWeizhi(View view) {
		new Thread(locateRunnable).start();
	}

	public void lookmap(View view) {
		new Thread(lookMapRunnable).start();
	}

	public void mingPian(View view) {
		Intent intent = new Intent(this, KuaiDiRen_Information.class);
		intent.putExtra("userId", userId);
		startActivity(intent);
	}

	// 接单
	Runnable acceptRunnable = new AcceptOrderTask(this);

	Runnable otherPartyRunnable = new OtherPartyLoadTask(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 12 comes back from the Pingjia screen, which both evaluation buttons start.
		// On success, the two-button row and the exception link are hidden and the order is shown
		// as completed.
		if (requestCode == 12 && resultCode == RESULT_OK) {
			System.out.println("评论返回时刷新数据");
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			exceptionView.setVisibility(View.GONE);
			singleButton.setVisibility(View.VISIBLE);
			singleButton.setEnabled(false);
			singleButton.setText("已完成");
		}
		if (requestCode == 13 && resultCode == RESULT_OK) {
			System.out.println("留言返回时刷新数据");
			// Request code 13 comes back from startExceptionActivity. After a message is
			// submitted, taps on the exception view go to MessageClickListener and no longer reach
			// the tv_exception case in onClick.
			exceptionView.setOnClickListener(new MessageClickListener(this));
		}

	}

	// 确认送达对话框
	private void showDeliveredDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示!");
		builder.setMessage("请您确认是否已经送达!");
		// The dialog is not cancelable, so the user must press 确定 or 取消 to close it.
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new ConfirmPositiveListener(this));
		builder.setNegativeButton("取消", new ConfirmNegativeListener(this));
		builder.show();
	}

	@Override
	public void onClick(View v) {

		// Each button case decides what to do from the button's current label rather than from a
		// separate state field, so the labels set in loadIntentData act as the screen's state.
		switch (v.getId()) {
		case R.id.iv_back:
			System.out.println("onclick");
			// RESULT_FIRST_USER together with an empty Intent tells the calling screen that the
			// user left through the back icon.
			setResult(RESULT_FIRST_USER, new Intent());
			finish();
			overridePendingTransition(R.anim.tran_previous_in,
					R.anim.tran_previous_out);
			break;
		case R.id.ll_lookMap:
			showMap();
			break;
		case R.id.bt_single:
			// 去付款 opens OlinePay with the order id and the reward, "接单" starts acceptRunnable on a
			// new thread, "确认送达" asks for confirmation first, and "立即评价" opens Pingjia with
			// request code 12.
			if (singleButton.getText().toString().equals("去付款")) {
				Intent intent = new Intent(this, OlinePay.class);
				intent.putExtra("biaoji", "H");
				intent.putExtra("id", orderId);
				intent.putExtra("reward", reward);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			} else if (singleButton.getText().toString().equals("接单")) {
				new Thread(acceptRunnable).start();
			} else if (singleButton.getText().toString().equals("确认送达")) {
				showDeliveredDialog();
			} else if (singleButton.getText().toString().equals("立即评价")) {
				Intent intent = new Intent(this, Pingjia.class);
				intent.putExtra("biaoji", "HJ");
				intent.putExtra("id", orderId);
				startActivityForResult(intent, 12);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			}
			// 无break，继续执行左按钮的判断
		case R.id.bt_double_left:

			// The left button can only start an evaluation; any other label does nothing here.
			if (leftButton.getText().toString().equals("立即评价")) {
				Intent intent = new Intent(this, Pingjia.class);
				intent.putExtra("biaoji", "H");
				intent.putExtra("id", orderId);
				startActivityForResult(intent, 12);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			}
			break;
		case R.id.bt_double_right:
			// Any label other than "取消订单", such as "查看位置", opens the route map.
			if (rightButton.getText().toString().equals("取消订单")) {
				Intent intent = new Intent(this, CancelOrderA.class);
				intent.putExtra("id", orderId);
				intent.putExtra("what_from", "renwu");
				startActivity(intent);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			} else {
				showMap();
			}
			break;
		case R.id.tv_exception:
			System.out.println("留言的数据：" + message);
			// A message of "null" means no exception report has been filed yet, so the report
			// screen opens; otherwise the user is only told that the report is being handled.
			if (message.equals("null")) {
				startExceptionActivity();
			} else {
				Toast.makeText(ReleaseTaskDetailHistory.this,
						"您的留言已提交，请耐心等待客服处理！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_mp:
			Intent intent = new Intent(this, KuaiDiRen_Information.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		case R.id.buya_kuaidiphone:
			callPhone(courierPhoneView.getText().toString());
			break;
		}
	}

	// 打开地图页面
	void showMap() {
		// Parsed the same way as in onCreate. The order location serves as both the start and the
		// end of the route, and the third point comes from otherPartyLat and otherPartyLng.
		String[] strings = userInfo.getLocation().split("\\|");
		String[] locationStrings = strings[1].split("\\,");
		Double startx = Double.valueOf(locationStrings[0]);
		Double starty = Double.valueOf(locationStrings[1]);
		// otherPartyLat and otherPartyLng are read when the map opens, so the map shows whatever
		// values those fields hold at that moment.
		BaseMapDemo.showRoute(this, startx, starty, startx, starty, otherPartyLat, otherPartyLng);
	}

	// 提交订单异常
	private void startExceptionActivity() {
		Intent intent = new Intent(this, OrdersException.class);
		intent.putExtra("biaoji", "H");
		intent.putExtra("id", orderId);
		// The result comes back to onActivityResult under request code 13.
		startActivityForResult(intent, 13);
		overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}

	String courierStatus;

	/**
	 * 开启线程确认送达
	 */
	final void confirmArrival() {
		// The loading dialog is shown before the thread starts, so it is already on screen while
		// the delivery confirmation runs.
		loadingDialog.show();
		new ArrivalConfirmThread(this).start();
	}

	Runnable claimRunnable = new ClaimRecordTask(this);

	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new RefreshHandler(this);

	Runnable cancelRunnable = new CancelTask(this);

	@SuppressLint("HandlerLeak")
	Handler cancelHandler = new CancelHandler(this);

	Double latitude;
	Double longitude;

	/**
	 * Field initializers run when the activity object is built, before onCreate, so this Runnable
	 * already exists when loadIntentData starts it on a new thread. Like the other tasks, it is
	 * given a reference to this activity.
	 */
	Runnable ownInfoRunnable = new OwnInfoLoadTask(this);

	Runnable locateRunnable = new LocateTask(this);

	Runnable lookMapRunnable = new LookMapTask(this);

	Runnable reloadRunnable = new ReloadTask(this);

	Double pointX;
	Double pointY;
	/**
	 * Read by showMap as the third point of the route.
	 */
	Double otherPartyLat;
	Double otherPartyLng;

	ApiResult mapHelper;

}
