/*
 * Screen where the user types a reason for cancelling an order and submits it away from the UI
 * thread. onCreate inflates the layout, wires the back and submit controls, then reads the order
 * id and source tag from the launching Intent. A submit tap copies the typed text into reason,
 * shows the loading dialog and starts submitTask on a new thread. submitTask and handler are both
 * built with this activity, and the package-visible fields reason, orderId, whatFrom, cancelResult
 * and result are within their reach.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;

public class CancelOrderA extends BaseActivity implements View.OnClickListener {
	String reason;
	private TextView submitView;
	private ImageView backView;
	ProgressDialog progressDialog;
	private EditText reasonInput;
	int orderId;
	String whatFrom;
	ApiResult cancelResult;
	String result;
	/**
	 * Built once per activity instance; each submit tap wraps this same Runnable in a fresh
	 * Thread.
	 */
	Runnable submitTask = new CancelOrderRunnable(this);
	Handler handler = new CancelOrderHandler(this);
	
	private void initViews() {
		backView = (ImageView) findViewById(R.id.iv_back);
		reasonInput = (EditText) findViewById(R.id.et_cancelReason);
		submitView = (TextView) findViewById(R.id.tv_submit);
		progressDialog = new LoadingDialog(this, "正在提交...",
				R.anim.frame_anim);

		backView.setOnClickListener(this);
		submitView.setOnClickListener(this);
	}

	private void readIntent() {
		// Defaults to 0 when the launching Intent carries no "id" extra.
		orderId = getIntent().getIntExtra("id", 0);
		whatFrom = getIntent().getStringExtra("what_from");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			overridePendingTransition(R.anim.tran_previous_in,
					R.anim.tran_previous_out);
			break;
		case R.id.tv_submit:
			// The text is read before the thread starts, so the background work sees the field as
			// it was at tap time; an empty field gives an empty string.
			reason = reasonInput.getText().toString();
			progressDialog.show();
			new Thread(submitTask).start();
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage_cancelorder);
		initViews();
		readIntent();
	}

}
