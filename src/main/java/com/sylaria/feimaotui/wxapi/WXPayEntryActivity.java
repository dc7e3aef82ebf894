/*
 * Receives result intents and shows a result dialog. onCreate and onNewIntent hand each intent to
 * api with this activity as handler. The response callback stores the response's code in
 * payErrCode and, when its a() returns 5, calls showPayResultDialog. That method reads the stored
 * code to choose failure or success content and the button's listener.
 */
package com.sylaria.feimaotui.wxapi;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.a.b.g.c;
import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;

public class WXPayEntryActivity extends BaseActivity implements
		com.c.a.b.g.b {

	private com.c.a.b.g.a api;
	/**
	 * 0 selects the success branch; -1 and -2 get their own failure messages.
	 */
	private int payErrCode;

	public void showPayResultDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// Back cannot dismiss it; only the button's listener closes it.
		dialog.setCancelable(false);
		// Content is set on the window after show(), so the custom layout replaces what the dialog
		// installed when shown.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_zf);
		ImageView iv_photo = (ImageView) window.findViewById(R.id.iv_photo);
		TextView tv_msg = (TextView) window.findViewById(R.id.tv_msg);
		Button bt_bt = (Button) window.findViewById(R.id.bt_bt);
		// Codes other than 0, -1 and -2 also get the failure image and close button, with the
		// message text left as the layout has it.
		if (payErrCode != 0) {
			iv_photo.setImageResource(R.drawable.zhifushibai);
			if (payErrCode == -1) {
				tv_msg.setText("未知错误！错误码:-1");
			} else if (payErrCode == -2) {
				tv_msg.setText("用户取消，支付失败；请选择其他方式付款或重新支付！");
			}
			tv_msg.setTextSize(13);
			bt_bt.setOnClickListener(new CloseDialogListener(this, dialog));
		}else {
			// 订单发布成功
			bt_bt.setOnClickListener(new OrderSuccessListener(this, dialog));
		}
	}

	@Override
	public void a(com.c.a.b.d.a req) {
	}

	@Override
	public void a(com.c.a.b.d.b resp) {
		// Stored before the check because showPayResultDialog reads the field rather than taking a
		// parameter.
		payErrCode = resp.a;
		Log.d("WXPay", "onPayFinish, errCode = " + resp.a);
		if (resp.a() == 5) {
			showPayResultDialog();
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_result);
		api = c.a(this, "YOUR_WX_APP_ID");
		api.a(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newer intent.
		setIntent(intent);
		api.a(intent, this);
	}


}
