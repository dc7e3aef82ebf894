/*
 * Submits a star rating for an order on a worker thread and reports the result on the main thread.
 * onCreate reads the order kind and id from the intent. onClick picks one of four rating APIs by
 * kind and passes the ApiResult to handler as msg.obj. Success returns RESULT_OK and closes the
 * screen; failure leaves it open.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.service.api2.RemoteApi;
import com.sylaria.feimaotui.util.ApiResult;

/**
 * 评价界面。biaoji：H 帮买发单人评价，HJ 帮买接单人评价，R 快件发单人评价，RJ 快件接单人评价；id 为订单号。
 * 评价提交成功后返回 RESULT_OK。
 */
public class Pingjia extends BaseActivity implements View.OnClickListener {
	String biaoji;
	/**
	 * Defaults to 0 when the "id" extra is missing.
	 */
	int id;
	RatingBar ratingBar;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The cast relies on the worker always sending an ApiResult as msg.obj.
			if ("S".equals(((ApiResult) msg.obj).getResult())) {
				Toast.makeText(Pingjia.this, "评价成功！", Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(Pingjia.this, "评价失败！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pingjia);
		biaoji = getIntent().getStringExtra("biaoji");
		id = getIntent().getIntExtra("id", 0);
		ratingBar = (RatingBar) findViewById(R.id.rb_pingjia);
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
			// The rating is cut down to a whole number before sending; for example 3.5 stars is
			// sent as "3" and 0.5 as "0".
			final String pingjia = String.valueOf((int) ratingBar.getRating());
			final String orderId = String.valueOf(id);
			new Thread() {
				@Override
				public void run() {
					ApiResult result;
					// Checks "H", "HJ" and "R" in turn. Every other value, including "RJ" and a
					// missing extra, falls through to replyRatingW.
					if ("H".equals(biaoji)) {
						result = RemoteApi.rateHelpB(pingjia, orderId);
					} else if ("HJ".equals(biaoji)) {
						result = RemoteApi.rateHelpW(pingjia, orderId);
					} else if ("R".equals(biaoji)) {
						result = RemoteApi.replyRatingB(pingjia, orderId);
					} else {
						result = RemoteApi.replyRatingW(pingjia, orderId);
					}
					handler.obtainMessage(1, result).sendToTarget();
				}
			}.start();
			break;
		}
	}
}
