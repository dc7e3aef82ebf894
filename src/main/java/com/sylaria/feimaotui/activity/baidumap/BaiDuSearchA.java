/*
 * Lets the user choose an address and returns it to the caller through setResult, either the
 * current position or a place from a keyword search within a city. onCreate wires the clicks and
 * creates a PoiSearch whose results arrive in onGetPoiResult. That callback replaces places and
 * rebuilds the list. onItemClick then reads the tapped row back from places by position, so both
 * must come from the same result. The PoiSearch lives from onCreate until onDestroy releases it.
 */
package com.sylaria.feimaotui.activity.baidumap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址：点当前位置以结果码 1 返回（currentLocation、jingwei、district，取自 DemoApplication）；
 * 或在城市（extra city，缺省为定位城市）中按名称搜索地点，选中后以结果码 2 返回（addressName、jingwei、district）。
 * jingwei 为 "纬度,经度"，与 DemoApplication.latLng 相同。
 */
public class BaiDuSearchA extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		OnGetPoiSearchResultListener {
	private DemoApplication app;
	private String city;
	private EditText searchEdit;
	private ListView placeList;
	private PoiSearch poiSearch;
	/**
	 * Row i of the list always corresponds to places.get(i), because both are rebuilt together
	 * from one result; it starts empty until the first search answers.
	 */
	private List<PoiInfo> places = new ArrayList<PoiInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_baidusearch);
		app = (DemoApplication) getApplicationContext();
		city = getIntent().getStringExtra("city");
		// A missing or empty "city" extra falls back to the city currently stored in
		// DemoApplication.
		if (city == null || "".equals(city)) {
			city = app.city;
		}
		searchEdit = (EditText) findViewById(R.id.et_search);
		placeList = (ListView) findViewById(R.id.lv_places);
		TextView current = (TextView) findViewById(R.id.tv_currentLocation);
		current.setText("当前位置：" + app.address);
		current.setOnClickListener(this);
		findViewById(R.id.bt_search).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		placeList.setOnItemClickListener(this);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_currentLocation:
			Intent data = new Intent();
			data.putExtra("currentLocation", app.address);
			data.putExtra("jingwei", app.latLng);
			data.putExtra("district", app.district);
			setResult(1, data);
			finish();
			break;
		case R.id.bt_search:
			// The search is asynchronous and uses the keyword text exactly as typed; results come
			// back through onGetPoiResult, not here.
			poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(searchEdit.getText().toString()));
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A result with no POI list is treated as empty, so the loop adds nothing, the list is
		// cleared and the toast below is shown.
		places = result.getAllPoi() == null ? new ArrayList<PoiInfo>() : result.getAllPoi();
		List<String> rows = new ArrayList<String>();
		for (PoiInfo p : places) {
			// Each row shows the name and address on two lines, in the same order as places.
			rows.add(p.name + "\n" + p.address);
		}
		placeList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		if (places.isEmpty()) {
			Toast.makeText(this, "未找到相关地点", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PoiInfo p = places.get(position);
		Intent data = new Intent();
		data.putExtra("addressName", p.name);
		// Builds the same "latitude,longitude" form as app.latLng, e.g. latitude 39.9 and
		// longitude 116.4 give "39.9,116.4".
		data.putExtra("jingwei", p.location.latitude + "," + p.location.longitude);
		data.putExtra("district", p.area);
		setResult(2, data);
		finish();
	}

	@Override
	protected void onDestroy() {
		// The search object is released before the activity itself is torn down.
		poiSearch.destroy();
		super.onDestroy();
	}
}
