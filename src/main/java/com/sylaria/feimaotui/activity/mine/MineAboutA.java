/*
 * About screen that links to the product description, a replay of the guide and usage help, each
 * opened as a separate activity; the back icon closes the screen. initView makes this activity the
 * click listener of every row, and onClick dispatches on the view id.
 */
package com.sylaria.feimaotui.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.LoadingDialog;

public class MineAboutA extends BaseActivity implements OnClickListener {

	private ImageView backView;
	private LinearLayout productDescriptionLayout;
	private LinearLayout welcomeLayout;
	private LinearLayout useHelpLayout;

	private ProgressDialog loadingDialog;

	/** 初始化所有控件 */
	private void initView() {
		backView = (ImageView) findViewById(R.id.iv_back);
		productDescriptionLayout = (LinearLayout) findViewById(R.id.ll_productDescription);
		welcomeLayout = (LinearLayout) findViewById(R.id.ll_welcome);
		useHelpLayout = (LinearLayout) findViewById(R.id.ll_useHelp);
		loadingDialog = new LoadingDialog(this, "正在拼命加载中...", R.anim.frame_anim);

		backView.setOnClickListener(this);
		productDescriptionLayout.setOnClickListener(this);
		welcomeLayout.setOnClickListener(this);
		useHelpLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_productDescription:
			// No custom transition is applied here, unlike in MineA, so the default activity
			// animation is used.
			startActivity(new Intent(MineAboutA.this, MineProductDescriptionA.class));
			break;
		case R.id.ll_welcome:
			// The welcome row replays the swipe guide in LookForGuideA, which finishes itself
			// after its last image and so returns here.
			startActivity(new Intent(MineAboutA.this, LookForGuideA.class));
			break;
		case R.id.ll_useHelp:
			startActivity(new Intent(MineAboutA.this, MineUseHelpA.class));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The requestWindowFeature call above must come before setContentView, or Android throws.
		setContentView(R.layout.activity_mine_about);
		initView();
	}

}
