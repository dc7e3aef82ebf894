/*
 * Shows the user's points. The current total comes from the mineIntegral extra, while loadTask
 * runs on a background thread started in onCreate. IntegralHandler is built around this activity,
 * and the rule link opens IntegralRuleA.
 */
package com.sylaria.feimaotui.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.LoadingDialog;

import java.util.ArrayList;

/**
 * 我的积分界面
 */
public class MineIntegralA extends BaseActivity implements View.OnClickListener {
	private TextView ruleView,integralView;
	private ImageView backButton;
	ListView integralList;
	ArrayList integralItems;
	SimpleAdapter adapter;
	ProgressDialog loadingDialog;
	/**
	 * 初始化界面
	 */
	private void initViews() {
		ruleView = (TextView) findViewById(R.id.tv_integralRule);
		integralList = (ListView) findViewById(R.id.lv_integralInfo);
		integralView = (TextView) findViewById(R.id.tv_integral);
		backButton = (ImageView) findViewById(R.id.iv_back);
		loadingDialog = new LoadingDialog(this,"正在拼命加载中...",R.anim.frame_anim);
		// The loading dialog is shown during view setup, before loadTask's thread is started.
		loadingDialog.show();
		ruleView.setOnClickListener(this);
		backButton.setOnClickListener(this);
    }
	
	Runnable loadTask = new IntegralLoadRunnable(this);
	
	/**
	 * 显示当前积分数据
	 */
	private void showIntegral(){
		Intent intent = getIntent();
		// If the extra is missing, integral is null and the TextView shows empty text.
		String integral = intent.getStringExtra("mineIntegral");
		integralView.setText(integral);
	}
	
	Handler handler = new IntegralHandler(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_integralRule:
			Intent intent = new Intent(MineIntegralA.this,IntegralRuleA.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_integral);
		// initViews must come first: it binds integralView, which showIntegral writes, and creates
		// the dialog. showIntegral reads only the Intent, so it does not wait for loadTask.
		initViews();
		new Thread(loadTask).start();
		showIntegral();
	}
}
