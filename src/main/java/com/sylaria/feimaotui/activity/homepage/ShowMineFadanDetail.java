/*
 * Inflates activity_show_myfadan_recipe and binds its seven text views into package-visible
 * fields. This class itself sets no text on them.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Bundle;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;

public class ShowMineFadanDetail extends BaseActivity {
	
	TextView timeText;
	TextView goodsNameText;
	TextView buyAddressText;
	TextView requestText;
	TextView getGoodsAddressText;
	TextView rewardText;
	TextView alongText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_myfadan_recipe);
		
		initViews();
	}
	
	/**
	 * Must run after setContentView, because findViewById searches the inflated layout and finds
	 * nothing before it.
	 */
	void initViews(){
		timeText = (TextView) findViewById(R.id.tv_time);
		goodsNameText = (TextView) findViewById(R.id.et_goodsName);
		buyAddressText = (TextView) findViewById(R.id.tv_buyAddress);
		requestText = (TextView) findViewById(R.id.et_request);
		getGoodsAddressText = (TextView) findViewById(R.id.tv_getGoodsAddres);
		rewardText = (TextView) findViewById(R.id.et_reward);
		alongText = (TextView) findViewById(R.id.buya_along);
		
	}
}
