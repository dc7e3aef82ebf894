/*
 * Lists the city names from a string-array resource. A tap returns the chosen name under
 * "listItemValue" with result code 1 and closes the screen with a slide animation.
 */
package com.sylaria.feimaotui.activity.switchcity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;

/**
 * 切换城市：列出城市（R.array.cities），选中后以结果码 1 返回，城市名在 listItemValue 中
 */
public class SwitchCityA extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private String[] cities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_switchcity);
		cities = getResources().getStringArray(R.array.cities);
		ListView cityList = (ListView) findViewById(R.id.lv_city);
		// The adapter gets the same array that onItemClick indexes, so a row position maps
		// straight to its city name.
		cityList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
		cityList.setOnItemClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("listItemValue", cities[position]);
		// Result code 1 tells the caller a city was chosen.
		setResult(1, data);
		finish();
		// Called right after finish so the closing uses these animations.
		overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
	}

	@Override
	public void onClick(View v) {
		// No result is set here, so the caller gets RESULT_CANCELED and keeps its current city.
		finish();
		overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
	}
}
