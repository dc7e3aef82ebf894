/*
 * Feedback form. The typed text is handed to a MineAdviceSubmitTask on a background thread while a
 * "submitting" dialog is shown. That task and MineAdviceResultHandler are both built with this
 * activity, and its package-private fields, such as content and submitResult, are within their
 * reach.
 */
package com.sylaria.feimaotui.activity.mine;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;

@SuppressLint("HandlerLeak")
public class MineAdviceA extends BaseActivity implements OnClickListener {

	private ImageView backView;
	private TextView submitView;
	private EditText contentEdit;

	String submitResult;
	String content;

	ProgressDialog loadingDialog;

	ApiResult requestHelper;
	/**
	 * Created once with the activity, so each submit reruns the same Runnable on a new thread.
	 */
	Runnable submitTask = new MineAdviceSubmitTask(this);
	Handler handler = new MineAdviceResultHandler(this);

	/** 初始化所有控件 */
	private void initView() {
		backView = (ImageView) findViewById(R.id.iv_back);
		contentEdit = (EditText) findViewById(R.id.et_content);

		submitView = (TextView) findViewById(R.id.tv_submit);
		loadingDialog = new LoadingDialog(this, "正在提交...", R.anim.frame_anim);
		backView.setOnClickListener(this);
		submitView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_submit:
			// Read on the main thread before the worker starts; the text is submitted exactly as
			// typed, and the worker refuses it when empty.
			content = contentEdit.getText().toString();
			// Shown on the main thread before the worker starts; this class never dismisses it.
			// Each tap starts another thread, even while an earlier one is still running.
			loadingDialog.show();
			new Thread(submitTask).start();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_advice);
		initView();
	}

}
