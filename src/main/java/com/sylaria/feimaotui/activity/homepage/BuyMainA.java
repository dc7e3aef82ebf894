/*
 * Opens the buy flow. It shows a loading dialog as soon as its views are found, reads the city
 * from the launching Intent, and starts a background thread running loadRunnable. Tapping the
 * tell-me row opens BuyA with the same city, and back finishes the screen.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.LoadingDialog;

public class BuyMainA extends BaseActivity implements OnClickListener{
	private ImageView backButton;
	private ImageView buyButton;
	private String city;
	ProgressDialog pd;
	private LinearLayout tellMeLayout;
	private void initViews()
	{
		backButton=(ImageView) findViewById(R.id.iv_back);
		buyButton=(ImageView) findViewById(R.id.iv_buy);
		tellMeLayout=(LinearLayout) findViewById(R.id.ll_tellMe);
		//等待加载的进度条
		pd=new LoadingDialog(this, "正在拼命加载中...", R.anim.frame_anim);
		// Shown before onCreate returns; nothing in this class dismisses it.
		pd.show();
		//绑定监听事件
		backButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		tellMeLayout.setOnClickListener(this);
	}
	
	private void readIntent()
	{
		if(getIntent()!=null)
		{
			city=getIntent().getStringExtra("city");
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_tellMe:
			Intent intent=new Intent(BuyMainA.this,BuyA.class);
			intent.putExtra("city",city);
			startActivity(intent);
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage_buymain);
		initViews();
		readIntent();
		// readIntent runs first, so city is set before the thread starts. loadRunnable is a field
		// initializer, so it already exists by the time onCreate runs.
		new Thread(loadRunnable).start();
		
	}
		Runnable loadRunnable=new DelayDismissRunnable(this);
}
