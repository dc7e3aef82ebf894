/*
 * Shows one BuyOrder passed in the intent under "user". It fills the views and starts background
 * tasks that load this user's and the other party's information. The source extra and the order
 * status decide which buttons appear and what they say. Clicks on the buttons are then routed by
 * their current label, so the label text serves as the page's state. The rating page, using
 * request 12, and the exception page, using request 13, report back through onActivityResult,
 * which updates the buttons in place.
 */
package com.sylaria.feimaotui.activity.mine;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.baidumap.BaseMapDemo;
import com.sylaria.feimaotui.activity.homepage.CancelOrderA;
import com.sylaria.feimaotui.activity.homepage.OlinePay;
import com.sylaria.feimaotui.bean.BuyOrder;
import com.sylaria.feimaotui.bean.CourierInfo;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;
import com.sylaria.feimaotui.util.HttpUtil;

public class YuYing_FaRenWu extends BaseActivity implements View.OnClickListener {
	private Button playButton, leftButton, rightButton;
	Button singleButton;
	private TextView timeText, cityText, addressText,exceptionText, moneyText,infoTitleText,paymentTypeText;
	private ImageView backIcon;
	private PlayerController playerController;
	private BuyOrder order;
	int orderId;
	private double reward;
	private String source,exceptionMessage;
	String myUserId, userId;
	private LinearLayout takerInfoLayout, lookMapLayout,mpLayout,orderInfoLayout;
	TextView publisherNameText,publisherPhoneText,takerNameText,takerPhoneText;
	ProgressDialog progressDialog;
	/**
	 * openMap uses these as the last point of the route. They are 0.0 until something outside this
	 * class sets them.
	 */
	double latitude,longitude;
	String courierStatus;
		protected CourierInfo ownInfo,otherPartyInfo;
	/**
	 * The handler and the task fields below are built during field initialization with a reference
	 * to this activity. They exist before onCreate runs and can be started from it.
	 */
	Handler handler = new YuYingHandler(this);
	ApiResult claimResult;
	Runnable ownInfoTask = new YuYingOwnInfoTask(this);


	/**
	 * initViews must run before readIntentData, because bindOrderData writes into the views that
	 * initViews looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yuyingfarenwu);
		initViews();
		readIntentData();
	}

	private void initViews() {
		progressDialog = new LoadingDialog(this, "正在载入...", R.anim.frame_anim);
		playButton = findViewById(R.id.bt_play);
		singleButton = findViewById(R.id.bt_single);
		leftButton = findViewById(R.id.bt_double_left);
		rightButton = findViewById(R.id.bt_double_right);
		timeText = findViewById(R.id.tv_yuying_time);
		cityText = findViewById(R.id.tv_city);
		addressText = findViewById(R.id.tv_address);
		exceptionText = findViewById(R.id.tv_exception);
		paymentTypeText = findViewById(R.id.tv_paymentType);
		moneyText = findViewById(R.id.tv_money);
		infoTitleText = findViewById(R.id.tv_danren_xinxi);
		publisherNameText = findViewById(R.id.tv_fadanren_name);
		takerNameText = findViewById(R.id.tv_danren_name);
		takerPhoneText = findViewById(R.id.tv_danren_phone);
		publisherPhoneText = findViewById(R.id.tv_fadanren_phone);
		takerInfoLayout = findViewById(R.id.ll_danrenxinxi);
		lookMapLayout = findViewById(R.id.ll_lookMap);
		mpLayout = findViewById(R.id.ll_mp);
		orderInfoLayout = findViewById(R.id.ll_dingdanxinxi_jby);
		backIcon = findViewById(R.id.iv_back);
		// The player is given a SeekBar created here rather than one from the layout, so playback
		// progress is tracked on a bar that is not shown.
		playerController = new PlayerController(new SeekBar(this),timeText);
		playButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		singleButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		exceptionText.setOnClickListener(this);
		takerPhoneText.setOnClickListener(this);
		lookMapLayout.setOnClickListener(this);
		mpLayout.setOnClickListener(this);


	}

	private void readIntentData(){
		Intent intent = getIntent();
		// source decides both the visible sections and the button labels later on.
		source = getIntent().getStringExtra("what_from");
		order = (BuyOrder) intent.getSerializableExtra("user");
		bindOrderData();
	}

	private void bindOrderData() {
		cityText.setText(order.getCity());
		addressText.setText(order.getAddress());
		moneyText.setText(order.getReward() + "元");
		myUserId = UserPrefs.getUserId(getApplicationContext());
		// Only the code "O" is shown as online payment; any other code, including an empty one, is
		// shown as cash.
		if (order.getPayType().equals("O")){
			paymentTypeText.setText(" (在线支付)");
		}else {
			paymentTypeText.setText(" (现金支付)");
		}
		orderId = order.getId();
		reward = order.getReward();
		exceptionMessage = order.getExceptionMessage();
		// The own-info task starts before the buttons are set up, so it runs alongside the rest of
		// the binding on its own thread.
		new Thread(ownInfoTask).start();
		setupLayoutVisibility();
		updateButtonsByStatus();
	}

	private void setupLayoutVisibility() {
		// The literal string "null" means the order has no user. In that case the other-party task
		// is not started, and userId keeps its earlier value, which is null on a fresh activity.
		if (!order.getUserId().equals("null")) {
			userId = order.getUserId();
			new Thread(otherPartyTask).start();
		}
		if ("MineJiedan".equals(source)) {
			orderInfoLayout.setVisibility(View.GONE);
		} else if ("ZhuJieDan".equals(source)) {
			orderInfoLayout.setVisibility(View.GONE);
		}
	}

	private void updateButtonsByStatus() {
		// The status must be a numeric string, because a non-number throws NumberFormatException
		// here. Values outside 1 to 7 match no case and leave the buttons as the layout defines
		// them. For example, status "3" opened from "MineJiedan" shows a single "确认送达" button,
		// while the same status from any other source shows the rating and view-location pair.
		switch (Integer.parseInt(order.getStatus())) {
			case 1: singleButton.setVisibility(View.VISIBLE);
				singleButton.setText("去付款"); break;
			case 2:
				if (source.equals("ZhuJieDan")) {
					takerInfoLayout.setVisibility(View.GONE);
					singleButton.setVisibility(View.VISIBLE);
					singleButton.setText("接单");
				} else {
					// For this branch the left button is hidden, so only the cancel action on the
					// right is reachable.
					leftButton.setVisibility(View.GONE);
					rightButton.setVisibility(View.VISIBLE);
					leftButton.setText("修改订单");
					rightButton.setText("取消订单");
				} break;
			case 3:
				if ("MineJiedan".equals(source)) {
					takerInfoLayout.setVisibility(View.VISIBLE);
					infoTitleText.setText("发单人信息");
					singleButton.setVisibility(View.VISIBLE);
					singleButton.setText("确认送达");
				} else {
					leftButton.setVisibility(View.VISIBLE);
					rightButton.setVisibility(View.VISIBLE);
					leftButton.setText("立即评价");
					// Rating stays disabled at status 3 and is enabled at status 4.
					leftButton.setEnabled(false);
					rightButton.setText("查看位置");
					exceptionText.setVisibility(View.VISIBLE);
					takerInfoLayout.setVisibility(View.VISIBLE);
				} break;
			case 4:
				if ("MineJiedan".equals(source)) {
					takerInfoLayout.setVisibility(View.VISIBLE);
					infoTitleText.setText("发单人信息");
					singleButton.setVisibility(View.VISIBLE);
					singleButton.setText("已送达");
					singleButton.setEnabled(false);
				} else {
					leftButton.setVisibility(View.VISIBLE);
					rightButton.setVisibility(View.VISIBLE);
					leftButton.setText("立即评价");
					rightButton.setText("查看位置");
					exceptionText.setVisibility(View.VISIBLE);
					takerInfoLayout.setVisibility(View.VISIBLE);
				} break;
			case 5:
				if ("MineJiedan".equals(source)) {
					// The literal string "null" means no evaluation exists yet, so the button
					// invites one. Otherwise the button is shown disabled.
					if (order.getEvaluation().equals("null")) {
						takerInfoLayout.setVisibility(View.VISIBLE);
						infoTitleText.setText("发单人信息");
						singleButton.setVisibility(View.VISIBLE);
						singleButton.setText("立即评价");
					} else {
						takerInfoLayout.setVisibility(View.VISIBLE);
						infoTitleText.setText("发单人信息");
						singleButton.setVisibility(View.VISIBLE);
						singleButton.setText("已评价");
						singleButton.setEnabled(false);
					}
				} else {
					singleButton.setVisibility(View.VISIBLE);
					singleButton.setEnabled(false);
					singleButton.setText("已完成");
					takerInfoLayout.setVisibility(View.VISIBLE);
				} break;
			case 6: singleButton.setVisibility(View.VISIBLE);
				singleButton.setEnabled(false);
				singleButton.setText("已取消"); break;
			case 7: singleButton.setVisibility(View.VISIBLE);
				singleButton.setEnabled(false);
				singleButton.setText("订单结束");
				takerInfoLayout.setVisibility(View.VISIBLE); break;
		}
	}

	Runnable otherPartyTask = new YuYingOtherPartyTask(this);

	private void showDeliveredConfirm() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// The dialog cannot be dismissed with the back key, so the user must pick confirm or
		// cancel.
		alertDialogBuilder.setTitle("提示!").setMessage("请您确认是否已经送达!").setCancelable(false).setPositiveButton("确定", new YuYingConfirmListener(this)).setNegativeButton("取消", new DialogDismissListener(this));
		alertDialogBuilder.show();
	}


	/**
	 * Request 12 comes back from the rating page and 13 from the exception page.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful rating the two-button layout collapses to a single disabled "已完成"
		// button. This mirrors what updateButtonsByStatus shows for a finished order from other
		// sources.
		if (requestCode == 12 && resultCode == RESULT_OK) {
			System.out.println("评论返回时刷新数据");
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			exceptionText.setVisibility(View.GONE);
			singleButton.setVisibility(View.VISIBLE);
			singleButton.setEnabled(false);
			singleButton.setText("已完成");
		}
		if (requestCode == 13 && resultCode == RESULT_OK) {
			System.out.println("留言返回时刷新数据");
			// This replaces the activity as the click listener for the exception text, so later
			// taps no longer reach the tv_exception case in onClick.
			exceptionText.setOnClickListener(new LeaveMessageClickListener(this));
		}
	}

	final void confirmArrival() {
		// The dialog is shown before the status thread starts, so it is already up when the
		// request begins.
		progressDialog.show();
		new SendStatusThread(this).start();
	}

	private void openMap() {
		// the part after '|' holds the coordinates as "a,b"
		String[] coords = order.getLocation().split("\\|")[1].split("\\,");
		Double origLat = Double.valueOf(coords[0]);
		Double origLon = Double.valueOf(coords[1]);
		// The order's point is passed as both start and end, and the stored latitude and longitude
		// are passed as the extra point.
		BaseMapDemo.showRoute(this, origLat, origLon, origLat, origLon, latitude, longitude);
	}

	Runnable grabOrderTask = new YuYingAcceptTask(this);
	Runnable claimTask = new YuYingClaimRecordTask(this);

	private void openExceptionPage() {
		Intent intent = new Intent(this, OrdersException.class);
		intent.putExtra("biaoji", "H");
		intent.putExtra("id", orderId);
		// Request code 13 is what onActivityResult checks to install the leave-message listener.
		startActivityForResult(intent, 13);
		overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}

	private void playVoice() {
		// The audio URL is the server base, then "chengszj/", then the order's path, with no
		// separator added between the base and that folder.
		String voiceUrl = HttpUtil.server() + "chengszj/" + order.getPath();
		System.out.println(voiceUrl);
		playerController.play(voiceUrl);
	}

	public void callPhone(String phoneNumber) {
		// ACTION_CALL dials right away instead of opening the dialer, which on Android needs the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
		YuYing_FaRenWu.this.startActivity(intent);
		YuYing_FaRenWu.this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back: finish();
				overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out); break;
			case R.id.ll_lookMap: openMap(); break;
			// The single button acts on its current label, so each label set in
			// updateButtonsByStatus or onActivityResult must match a string here exactly. Disabled
			// labels such as "已完成" match nothing and do nothing.
			case R.id.bt_single:
				if (singleButton.getText().toString().equals("去付款")) {
					Intent intent = new Intent(YuYing_FaRenWu.this, OlinePay.class);
					intent.putExtra("biaoji", "H");
					intent.putExtra("id", orderId);
					intent.putExtra("reward", reward);
					startActivity(intent);
					overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
				} else if (singleButton.getText().toString().equals("接单")) {
					new Thread(grabOrderTask).start();
				} else if (singleButton.getText().toString().equals("确认送达")) {
					showDeliveredConfirm();
				} else if (singleButton.getText().toString().equals("立即评价")) {
					Intent intent = new Intent(YuYing_FaRenWu.this, Pingjia.class);
					// This rating path sends the code "HJ", while the left button below sends "H".
					// Both use request 12.
					intent.putExtra("biaoji", "HJ");
					intent.putExtra("id", orderId);
					startActivityForResult(intent, 12);
					overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
				} break;
			case R.id.bt_double_left:
				if (leftButton.getText().toString().equals("立即评价")) {
					Intent intent = new Intent(YuYing_FaRenWu.this, Pingjia.class);
					intent.putExtra("biaoji", "H");
					intent.putExtra("id", orderId);
					startActivityForResult(intent, 12);
					overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			} break;
			case R.id.bt_double_right:
				// Any label other than "取消订单", in practice "查看位置", opens the map.
				if (rightButton.getText().toString().equals("取消订单")) {
					Intent intent = new Intent(YuYing_FaRenWu.this, CancelOrderA.class);
					intent.putExtra("id", orderId);
					intent.putExtra("what_from", "renwu");
					startActivity(intent);
					overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
				} else {
					openMap();
			} break;
			case R.id.tv_exception: //留言
				System.out.println("留言的数据：" + exceptionMessage);
				// The literal string "null" means no message has been left yet. Any other value
				// only shows a toast saying the message is waiting to be handled.
				if (exceptionMessage.equals("null")) {
					openExceptionPage();
				} else {
					Toast.makeText(YuYing_FaRenWu.this, "您的留言已提交，请耐心等待客服处理！", Toast.LENGTH_SHORT).show();
				} break;
			case R.id.ll_mp:
				Intent intent = new Intent(YuYing_FaRenWu.this, KuaiDiRen_Information.class);
				// userId is null here if the order had no user, since setupLayoutVisibility only
				// sets it otherwise.
				intent.putExtra("userId", userId);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out); break;
			case R.id.bt_play:
				playVoice(); break;
			case R.id.tv_danren_phone:
				// The number dialed is whatever text the taker phone view currently shows.
				callPhone(takerPhoneText.getText().toString()); break;
			default: break;
		}
	}

}
