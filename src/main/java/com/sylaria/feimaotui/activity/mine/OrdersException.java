/*
 * Sends a complaint message about an order on a worker thread and reports the result on the main
 * thread. onCreate reads the order kind and id from the intent. onClick picks the API by kind and
 * hands the ApiResult to handler as msg.obj. On success the screen returns RESULT_OK and closes;
 * on failure it stays open so the user can retry.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.service.api2.RemoteApi;
import com.sylaria.feimaotui.util.ApiResult;

/**
 * 订单异常留言。biaoji：H 帮买订单，R 快件订单；id 为订单号。留言提交成功后返回 RESULT_OK。
 */
public class OrdersException extends BaseActivity implements View.OnClickListener {
	String biaoji;
	/**
	 * Read with a default of 0, so a missing "id" extra is sent as the string "0".
	 */
	int id;
	EditText messageInput;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The cast relies on onClick always putting an ApiResult in msg.obj.
			if ("S".equals(((ApiResult) msg.obj).getResult())) {
				Toast.makeText(OrdersException.this, "留言提交成功！", Toast.LENGTH_SHORT).show();
				// RESULT_OK is set only on success, so the caller can tell whether a message was
				// actually stored.
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(OrdersException.this, "留言提交失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_orders_exception);
		biaoji = getIntent().getStringExtra("biaoji");
		id = getIntent().getIntExtra("id", 0);
		messageInput = (EditText) findViewById(R.id.et_liuyan);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.bt_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_submit:
			// Leading and trailing spaces are trimmed, but an empty message is not blocked and is
			// still sent.
			final String liuyan = messageInput.getText().toString().trim();
			final String orderId = String.valueOf(id);
			new Thread() {
				@Override
				public void run() {
					// Only "R" goes to replyMessage; "H", any other value or a missing extra
					// (null) goes to sendMessage.
					ApiResult result = "R".equals(biaoji) ? RemoteApi.replyMessage(liuyan, orderId)
							: RemoteApi.sendMessage(liuyan, orderId);
					handler.obtainMessage(1, result).sendToTarget();
				}
			}.start();
			break;
		}
	}
}
