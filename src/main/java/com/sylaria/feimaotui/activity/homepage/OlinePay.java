/*
 * Payment screen for an order, offering account balance, WeChat or Alipay. onCreate calls
 * startLoading first, which shows a loading dialog, reads the order id, reward, flag and user id,
 * and starts BalanceLoadThread; fetchBalance stores the server balance in balance and sends
 * message 1 to handler. Submitting with balance pay compares balance with reward, then either
 * calls a balance-pay endpoint asynchronously or opens a shortfall dialog; otherwise payUrl
 * decides between WeChatPay and the web payment screen. PayMethodCheckListener and the other
 * helper classes receive this activity.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.wechatpay.WeChatPay;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.BalanceCalculator;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.StreamUtil;
import com.sylaria.feimaotui.util.UserPrefs;
import com.sylaria.feimaotui.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class OlinePay extends BaseActivity implements View.OnClickListener {

	private ImageView backView;

	private TextView payView;
	TextView balanceView;
	double balance;
	double reward;
	ProgressDialog progressDialog;
	/**
	 * True by default, matching balanceRadio being checked in bindViews; nothing in this class
	 * assigns it afterwards.
	 */
	boolean useBalancePay = true;
	/**
	 * Compared with "APP" in submitPay; nothing in this class writes it.
	 */
	String payUrl;
	private Button submitButton;
	private RadioGroup payGroup;
	private RadioButton balanceRadio;
	private RadioButton wechatRadio;
	private RadioButton alipayRadio;
	private RelativeLayout balanceLayout;
	private RelativeLayout wechatLayout;
	private RelativeLayout alipayLayout;
	String flag;
	Handler handler = new PayStatusHandler(this);
	String orderType = null;
	private double difference;
	int orderId;
	/**
	 * Set only by checkBalance when the balance falls short, holding the positive gap shown in the
	 * shortfall dialog.
	 */
	double shortfall;

	private String userId;

	private void startLoading() {
		progressDialog = new LoadingDialog(this, "正在拼命加载中...",
				R.anim.frame_anim);
		progressDialog.show();
		// readIntent runs here, before bindViews, so reward is already known when payView is
		// filled.
		readIntent();
		new BalanceLoadThread(OlinePay.this).start();
	}

	final void fetchBalance() {
		HttpClient httpClient = new DefaultHttpClient();
		String requestUrl = HttpUtil.server() + "chengszj/findYuE.action";
		HttpPost httpPost = new HttpPost(requestUrl);
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// Sent as a form-encoded POST parameter.
		parameters.add(new BasicNameValuePair("userid", userId));
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(parameters));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// 请求和响应都成功了
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = httpResponse.getEntity();
				// 获取服务器响应流
				InputStream stream = entity.getContent();
				// 将流转换为字符串
				String html = StreamUtil.readStreamToString(stream);
				System.out.println("余额：" + html);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(html);
					JSONObject mJsonObject = jsonObject
							.getJSONObject("messageHelper");
					String message = mJsonObject
							.getString("message");
					// If the JSON cannot be read, balance keeps its previous value, 0.0 at first,
					// and message 1 is still sent.
					balance = Double.valueOf(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(1);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void readIntent() {
		Intent intent = getIntent();
		flag = intent.getStringExtra("biaoji");
		// Missing extras default to 0 for the id and 0.0 for the reward.
		orderId = intent.getIntExtra("id", 0);
		reward = intent.getDoubleExtra("reward", 0);
		System.out.println("id:" + orderId + "<--->reward:" + reward);
		userId = UserPrefs.getUserId(getApplicationContext());
		// Any flag other than "R" or "B", null included, maps to order type "H".
		if ("R".equals(flag)) {
			orderType = "R";
		} else if ("B".equals(flag)) {
			orderType = "B";
		} else {
			orderType = "H";
		}
	}

	private void bindListeners() {
		payGroup.setOnCheckedChangeListener(new PayMethodCheckListener(this));
		balanceLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	private void bindViews() {
		backView = (ImageView) findViewById(R.id.iv_back);
		submitButton = (Button) findViewById(R.id.bt_submit);
		payView = (TextView) findViewById(R.id.tv_pay);
		balanceView = (TextView) findViewById(R.id.tv_balance);
		payGroup = (RadioGroup) findViewById(R.id.rg_group);
		balanceRadio = (RadioButton) findViewById(R.id.rb_balance);
		wechatRadio = (RadioButton) findViewById(R.id.rb_wechat);
		alipayRadio = (RadioButton) findViewById(R.id.rb_alipay);
		balanceLayout = (RelativeLayout) findViewById(R.id.rl_yue);
		wechatLayout = (RelativeLayout) findViewById(R.id.rl_weixin);
		alipayLayout = (RelativeLayout) findViewById(R.id.rl_zhifubao);
		// reward is already set here because startLoading ran readIntent first.
		payView.setText(reward + "");
		balanceRadio.setChecked(true);
	}

	private void submitPay() {
		if (useBalancePay) {
			if (checkBalance()) {
				// 余额充足
				progressDialog.show();
				String yuePayUrl;
				// Only flag "R" uses the R endpoint; "B" and every other flag go to the H
				// endpoint, while orderType keeps "B" separate.
				if ("R".equals(flag)) {
					yuePayUrl = HttpUtil.server() + "chengszj/RyuEPay.action?userid="
							+ userId + "&id=" + orderId;
				} else {
					yuePayUrl = HttpUtil.server() + "chengszj/HyuEPay.action?userid="
							+ userId + "&id=" + orderId;
				}
				com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
				// The request runs asynchronously, and PublishResponseHandler, built with this
				// activity, receives the response.
				httpClient.get(yuePayUrl, new PublishResponseHandler(this));
			} else {
				// 余额不足
				showBalanceShortDialog();
			}
		} else {
			// 使用在线支付
			if (payUrl.equals("APP")) {
				// 普通微信支付
				Intent intent = new Intent(OlinePay.this, WeChatPay.class);
				intent.putExtra("reward", reward);
				intent.putExtra("id", orderId);
				intent.putExtra("biaoji", "G");
				intent.putExtra("type", orderType);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			} else {
				// 普通网页支付
				Intent intent = new Intent(OlinePay.this,
						OnlinePayActivity.class);
				intent.putExtra("payUrl", payUrl);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
				// Only the web path finishes this screen; after the WeChat path it stays on the
				// back stack.
				finish();
			}
		}
	}

	private void showBalanceShortDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		View dialogView = View.inflate(this, R.layout.dialog_yuebuzu, null);
		TextView rewardView = (TextView) dialogView
				.findViewById(R.id.tv_reward);
		TextView balanceTextView = (TextView) dialogView
				.findViewById(R.id.tv_balance);
		TextView differenceView = (TextView) dialogView
				.findViewById(R.id.tv_chajia);
		Button wechatButton = (Button) dialogView.findViewById(R.id.bt_weixin);
		Button alipayButton = (Button) dialogView.findViewById(R.id.bt_zhifubao);
		rewardView.setText(reward+"");
		balanceTextView.setText(balance+"");
		differenceView.setText(shortfall+"");
		// Both listeners receive this activity and the dialog they are shown in.
		alipayButton.setOnClickListener(new AlipayConfirmListener(OlinePay.this, alertDialog));
		wechatButton.setOnClickListener(new WeChatConfirmListener(OlinePay.this, alertDialog));
		alertDialog.setView(dialogView);
		alertDialog.show();
	}

	private boolean checkBalance() {
		boolean balanceAvaliable;
		// 判断余额够不够
		difference = BalanceCalculator.subtract(balance, reward);
		if (difference >= 0) {
			// 余额够
			balanceAvaliable = true;
		} else {
			// 余额不够
			shortfall = Math.abs(difference);
			balanceAvaliable = false;
		}
		return balanceAvaliable;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always opens confirmExit instead of the default handling, and false is returned
		// without calling super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			confirmExit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	protected void confirmExit() {
		AlertDialog.Builder ad = new AlertDialog.Builder(OlinePay.this);
		ad.setMessage("订单尚未完成，确定要退出吗?");
		ad.setTitle("提示!");
		// Both buttons get listeners built with this activity; the screen stays open unless one of
		// them closes it.
		ad.setPositiveButton("确认", new UnpaidDialogListener(OlinePay.this));
		ad.setNegativeButton("取消", new DismissDialogListener(OlinePay.this));
		ad.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			confirmExit();
			break;
		case R.id.rl_yue:
			balanceRadio.setChecked(true);
			break;
		case R.id.rl_weixin:
			wechatRadio.setChecked(true);
			break;
		case R.id.rl_zhifubao:
			alipayRadio.setChecked(true);
			break;
		case R.id.bt_submit:
			submitPay();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, which is why it is the first
		// call after super.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_olinepay);
		// startLoading runs before bindViews, so the balance request is already started by the
		// time the views are found and given listeners.
		startLoading();
		bindViews();
		bindListeners();
	}

}
