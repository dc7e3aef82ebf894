/*
 * Shows one order's details and drives the actions on it. onCreate reads the order id and source
 * from the intent and binds views and click listeners; loadOrder then shows a loading dialog and
 * starts loadRunnable on a worker thread, and BuyInfoHandler is the Handler created with the
 * activity. The action of the main button is chosen from the text it currently shows, so whatever
 * sets that text decides what a tap does. Payment, evaluation, exception reports, cancellation,
 * the map and phone calls open other activities. Returning with RESULT_OK from evaluation (request
 * 12) or from an exception report (13) hides the action views and reloads the order.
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
import android.widget.TextView;
import android.widget.Toast;

import com.app.inject.ViewInjector;
import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.baidumap.BaseMapDemo;
import com.sylaria.feimaotui.activity.homepage.CancelOrderA;
import com.sylaria.feimaotui.activity.homepage.OlinePay;
import com.sylaria.feimaotui.bean.CourierInfo;
import com.sylaria.feimaotui.bean.ReceiptDetail;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;

public class MineHelpMeBuyInfo extends BaseActivity implements View.OnClickListener {

	/**
	 * orderId comes from the "Id" extra and is passed only to cancellation here, while itemId is
	 * the id given to the payment, evaluation and exception screens.
	 */
	int orderId, itemId;
	Double reward,mapLat,mapLng;
	LinearLayout cardLayout, orderInfoLayout, infoLayout, senderPhoneLayout,
			courierPhoneLayout, receiverPhoneLayout, mapLayout;
	String buyerId, source, exceptionStatus, orderNo, courierTime, userId,remark,
			orderStatus,myUserId,orderTime;
	TextView shippingCostText, finishTimeText, paymentTypeText, senderName,
			senderPhone, senderAddress, receiverName, receiverPhone,
			explainText, receiverAddress, courierName, courierPhone, senderReceiverText,
			itemName, itemValue, itemWeight, deliveryText, timeRangeText, feeText,itemType,
			jiajiaText, totalFeeText, exceptionText, acceptButton,courierPhoneText, courierNameText,
			myRoleText, infoTitleText;
	Button singleButton, leftButton, rightButton, playButton;
	ApiResult loader;
	static boolean firstLoad = true;
	ProgressDialog progressDialog;
	Runnable loadRunnable = new BuyInfoLoadTask(this);

	Handler handler = new BuyInfoHandler(this);

	Runnable claimRunnable = new BuyInfoClaimTask(this);

	Runnable finishRunnable = new BuyInfoFinishTask(this);
	
	Runnable acceptRunnable = new BuyInfoAcceptTask(this);
	
	ImageView backIcon,jiajiaIcon;
	protected CourierInfo takerInfo;
	/**
	 * openMap and llWeizhi read this receipt's coordinates, so it must be set before the map row
	 * or the map button is tapped.
	 */
	ReceiptDetail receipt;//快件订单

	public void initViews() {
		singleButton = (Button) findViewById(R.id.bt_single);
		leftButton = (Button) findViewById(R.id.bt_double_left);
		rightButton = (Button) findViewById(R.id.bt_double_right);
		playButton = (Button) findViewById(R.id.bt_bofang);
		exceptionText = (TextView) findViewById(R.id.tv_exception);
		courierName = (TextView) findViewById(R.id.tv_jdr_name);
		courierPhone = (TextView) findViewById(R.id.tv_jdr_phone);
		infoTitleText = (TextView) findViewById(R.id.tv_danren_xinxi);
		courierNameText = (TextView) findViewById(R.id.buya_kuaidiren);
		courierPhoneText = (TextView) findViewById(R.id.buya_kuaidiphone);
		mapLayout = (LinearLayout) findViewById(R.id.ll_lookMap);
		senderPhoneLayout = (LinearLayout) findViewById(R.id.ll_fa_phone);
		courierPhoneLayout = (LinearLayout) findViewById(R.id.ll_danran_phone);
		receiverPhoneLayout = (LinearLayout) findViewById(R.id.ll_shou_phone);
		infoLayout = (LinearLayout) findViewById(R.id.ll_personalInformation);
		cardLayout = (LinearLayout) findViewById(R.id.ll_mingpian);
		orderInfoLayout = (LinearLayout) findViewById(R.id.ll_oldersInformation);
		backIcon = (ImageView)findViewById(R.id.iv_back);
		receiverName = (TextView)findViewById(R.id.tv_shouhuoren);
		receiverPhone = (TextView)findViewById(R.id.tv_shouhuoren_dianhua);
		receiverAddress = (TextView)findViewById(R.id.tv_shouhuodi);
		finishTimeText = (TextView)findViewById(R.id.tv_finishTime);
		paymentTypeText = (TextView)findViewById(R.id.tv_paymentType);
		shippingCostText = (TextView)findViewById(R.id.tv_shippingCost);
		senderName = (TextView)findViewById(R.id.tv_order_sendpeople);
		senderPhone = (TextView)findViewById(R.id.tv_order_phoneNumber);
		senderAddress = (TextView)findViewById(R.id.tv_order_fahuodi);
		explainText = (TextView)findViewById(R.id.tv_textExplain);
		senderReceiverText = (TextView)findViewById(R.id.tv_fa_shou);
		myRoleText  =  (TextView) findViewById(R.id.tv_wo_fa);
		itemName = (TextView) findViewById(R.id.tv_order_itemname);
		jiajiaIcon = (ImageView)findViewById(R.id.iv_jiajia);
		// myUserId is read again each time initViews reruns after a returned result.
		myUserId = UserPrefs.getUserId(getApplicationContext());
		itemValue = (TextView)findViewById(R.id.tv_order_jiazhi);
		itemWeight = (TextView)findViewById(R.id.tv_order_itemzhongliang);
		deliveryText = (TextView)findViewById(R.id.tv_order_itempeisong);
		itemType = (TextView) findViewById(R.id.tv_itemType);
		timeRangeText = (TextView) findViewById(R.id.tv_qujianshijian);
		feeText = (TextView) findViewById(R.id.tv_feiyong);
		jiajiaText = (TextView) findViewById(R.id.tv_jiajia);
		totalFeeText = (TextView)findViewById(R.id.tv_zongfeiyong);
		acceptButton = (TextView) findViewById(R.id.tv_jieDan);
		singleButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
		senderPhoneLayout.setOnClickListener(this);
		receiverPhoneLayout.setOnClickListener(this);
		courierPhoneLayout.setOnClickListener(this);
		exceptionText.setOnClickListener(this);
		senderReceiverText.setOnClickListener(this);
		cardLayout.setOnClickListener(new BuyInfoCardClickListener(this));
		playButton.setOnClickListener(new BuyInfoPlayClickListener(this));
	}

	public void callPhone(String tel) {
		// ACTION_CALL places the call directly without the dialer step, which needs the CALL_PHONE
		// permission; the number is whatever text the tapped row currently shows.
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ tel)));
		overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}

	public void loadOrder() {
		// A missing "userId" extra leaves both userId and buyerId null; buyerId always mirrors
		// userId after this.
		userId = getIntent().getStringExtra("userId");
		System.out.println("接单人id:"+userId);
		buyerId = userId;
		// A new dialog is built on every load, and confirmArrival shows the most recent one stored
		// here.
		progressDialog = new LoadingDialog(this, "正在载入...",
				R.anim.frame_anim);
		progressDialog.show();
		new Thread(loadRunnable).start();
	}

	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.tran_previous_in,R.anim.tran_previous_out);
	}

	public void call(View v) {
		String phone = courierPhoneText.getText().toString();
		// Same direct call as callPhone, but with the courier number from courierPhoneText and no
		// transition animation.
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phone)));
	}


	
	public void llWeizhi(View v) {//地图
		// Coordinates hold two points as "x,y|x,y", e.g. "30.5,114.3|30.6,114.4" gives showRoute
		// 30.5, 114.3, 30.6 and 114.4 plus mapLat and mapLng; text without a '|' or a comma fails
		// on the array index, and non-numeric parts make Double.valueOf throw.
		String[] cd = receipt.getCoordinates().split("\\|");
		String[] cd1 = cd[0].split("\\,");
		String[] cd2 = cd[1].split("\\,");
		BaseMapDemo.showRoute(this,Double.valueOf(cd1[0]), Double.valueOf(cd1[1]), 
				Double.valueOf(cd2[0]), Double.valueOf(cd2[1]),mapLat,mapLng);
	}
	
	private void openMap() {
		// Same parsing as llWeizhi, reached from the map row and from the right button when it is
		// not "取消订单".
		String[] cd = receipt.getCoordinates().split("\\|");
		String[] cd1 = cd[0].split("\\,");
		String[] cd2 = cd[1].split("\\,");
		BaseMapDemo.showRoute(this,Double.valueOf(cd1[0]), Double.valueOf(cd1[1]), 
				Double.valueOf(cd2[0]), Double.valueOf(cd2[1]),mapLat,mapLng);
	}

	private void showConfirmDialog() {
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle("提示!");
		    builder.setMessage("请您确认是否已经送达!");
		    // Because it is not cancelable, neither the back key nor an outside tap dismisses it,
		    // so the user must choose one of the two buttons.
		    builder.setCancelable(false);
		    builder.setPositiveButton("确定", new BuyInfoConfirmListener(this));
		    builder.setNegativeButton("取消", new BuyInfoCancelListener(this));
		    builder.show();
		
	}

	//显示加载框并启动后台线程
	final void confirmArrival() {
		// progressDialog was created by loadOrder during onCreate, so it exists by the time the
		// user can confirm.
		progressDialog.show();
		new BuyInfoArrivalThread(this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 12 comes from either evaluation launch. All action views are hidden before the
		// reload so the previous order state is not shown while the new data loads; initViews
		// rebinds the same view objects and listeners.
		if (requestCode == 12 && resultCode == RESULT_OK) {
			System.out.println("评论返回时刷新数据");
			initViews();
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			exceptionText.setVisibility(View.GONE);
			singleButton.setVisibility(View.GONE);
			infoLayout.setVisibility(View.GONE);
			loadOrder();
		}
		// Request 13 comes only from goToException and refreshes the same way as request 12.
		if (requestCode == 13 && resultCode == RESULT_OK) {
			System.out.println("留言返回时刷新数据");
			initViews();
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			exceptionText.setVisibility(View.GONE);
			singleButton.setVisibility(View.GONE);
			infoLayout.setVisibility(View.GONE);
			loadOrder();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_lookMap:
			openMap();
			break;
		case R.id.ll_fa_phone:
			callPhone(senderPhone.getText().toString());
			break;
		case R.id.ll_shou_phone:
			callPhone(receiverPhone.getText().toString());
			break;
		case R.id.ll_danran_phone:
			callPhone(courierPhone.getText().toString());
			break;
		case R.id.bt_single://单按钮
			// Matching is on the exact displayed text, e.g. "去付款" opens payment with biaoji "R",
			// itemId and reward, and any text not listed here makes the tap do nothing.
			if (singleButton.getText().toString().equals("去付款")) {
				Intent i = new Intent(MineHelpMeBuyInfo.this, OlinePay.class);
				i.putExtra("biaoji", "R");
				i.putExtra("id", itemId);
				i.putExtra("reward", reward);
				startActivity(i);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			} else if(singleButton.getText().toString().equals("接单")){
				// The accept request runs on a worker thread without showing the loading dialog.
				new Thread(acceptRunnable).start();
			} else if (singleButton.getText().toString().equals("确认送达")) {
				showConfirmDialog();
			} else if (singleButton.getText().toString().equals("立即评价")) {
				Intent intent = new Intent(MineHelpMeBuyInfo.this,Pingjia.class);
				// The single button sends biaoji "RJ" while the left button sends "R"; both use
				// request code 12, so both refresh the same way on return.
				intent.putExtra("biaoji", "RJ");
				intent.putExtra("id", itemId);
				startActivityForResult(intent, 12);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			}
			break;
		case R.id.bt_double_left:
			if (leftButton.getText().toString().equals("立即评价")) {
				Intent intent = new Intent(MineHelpMeBuyInfo.this,Pingjia.class);
				intent.putExtra("biaoji", "R");
				intent.putExtra("id", itemId);
				startActivityForResult(intent, 12);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			}
			break;
		case R.id.bt_double_right:
			// Only "取消订单" opens cancellation, with orderId rather than itemId; any other text on
			// this button opens the map.
			if (rightButton.getText().toString().equals("取消订单")) {
				Intent intent = new Intent(MineHelpMeBuyInfo.this,CancelOrderA.class);
				intent.putExtra("id", orderId);
				intent.putExtra("what_from", "MineHelpMeBuyInfo");
				startActivity(intent);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			} else {
				openMap();
			}
			break;
		case R.id.tv_exception:
			// Compared against the four-letter text "null", so exceptionStatus must already hold a
			// non-null String when this is tapped; any other value means a report was already
			// sent.
			if (exceptionStatus.equals("null")) {
				goToException();
			} else {
				Toast.makeText(this, "您的留言已提交，请耐心等待客服处理！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}
	private void goToException() {
		Intent intent = new Intent(MineHelpMeBuyInfo.this,
				OrdersException.class);
		intent.putExtra("biaoji", "R");
		intent.putExtra("id", itemId);
		startActivityForResult(intent, 13);
		overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_history_helpsend);
		ViewInjector.inject(this);
		// Without an "Id" extra, orderId is 0.
		orderId = getIntent().getIntExtra("Id", 0);
		source = getIntent().getStringExtra("what_from");
		initViews();
		loadOrder();
	}
}
