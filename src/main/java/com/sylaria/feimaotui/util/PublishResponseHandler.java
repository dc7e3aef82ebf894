/*
 * Handles the server reply to HttpUtil.submitHelpRequest. A network failure, or a body without the
 * expected JSON, shows a failure toast. When messageHelper's result is "S", a payType of "X" shows
 * a success toast and finishes the activity. Any other payType opens OlinePay with the order id,
 * reward and order type. Every path dismisses the progress dialog.
 */
package com.sylaria.feimaotui.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.homepage.OlinePay;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PublishResponseHandler extends AsyncHttpResponseHandler {
	private final String payType;
	private final Activity activity;
	private final String orderType;
	private final ProgressDialog dialog;
	PublishResponseHandler(String payType, Activity activity, String orderType,ProgressDialog dialog) {
		this.payType = payType;
		this.activity = activity;
		this.orderType = orderType;
		this.dialog = dialog;
	}
	@Override
	public void onFailure(int arg0, Header[] headers, byte[] arg2, Throwable error) {
		//提醒用户校验网络
		Toast.makeText(activity, "发布失败，请检查网络！", Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
	@Override
	public void onSuccess(int code, Header[] headers, byte[] entity) {
		// The body is decoded with the platform default charset.
		String str = new String(entity);
		try {
			JSONObject jsonObj = new JSONObject(str);
			JSONObject jsonObj2 = jsonObj.getJSONObject("messageHelper");
			String mResult = jsonObj2.getString("result");
			System.out.println(str);
			System.out.println("mResult:"+mResult);
			if (mResult.equals("S")) {
				JSONObject jsonObj3 = jsonObj2
						.getJSONObject("entity");
				// id and reward come from messageHelper.entity; if either is missing, the
				// JSONException path below shows the failure toast instead.
				int id = jsonObj3.getInt("id");
				double reward = jsonObj3.getDouble("reward");
				if (payType.equals("X")) {
					Toast.makeText(
							activity,
							"发布成功",
							Toast.LENGTH_SHORT).show();
					activity.finish();

				} else {
				//跳转到支付界面
					Intent intent = new Intent(
							activity,
							OlinePay.class);
					intent.putExtra("id", id);//传递订单id
					intent.putExtra("reward", reward);
					intent.putExtra("biaoji", orderType);// 订单类型标示
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.tran_in,
							R.anim.tran_out);// 跳转界面动画
					activity.finish();
				}
			} else {
				Toast.makeText(
						activity,
						"发布失败",
						Toast.LENGTH_SHORT).show();
			}
			// Reached after success or after a result other than "S", but not after a JSON error,
			// which is why the catch dismisses the dialog separately.
			dialog.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, "发布失败", Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		}
	}
}
