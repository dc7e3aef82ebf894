/*
 * Home tab with a rotating image banner, the current city and three buttons that open the order
 * screens. onCreate binds the views, seeds the city from the application object into the "loading"
 * preferences, builds the banner pages and starts the rotation by sending message 0 to
 * bannerHandler. The city label is kept in step through the "listItemValue" preference: the
 * SwitchCityA result writes it and onResume reads it back. The order buttons pass the shown city
 * on to Buy and Bwb, and navigation animations go through getParent(), so this activity expects to
 * run inside a parent activity.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.baidumap.DemoApplication;
import com.sylaria.feimaotui.activity.mine.MineMessageA;
import com.sylaria.feimaotui.activity.switchcity.SwitchCityA;
import com.sylaria.feimaotui.adapter.BannerPagerAdapter;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.service.updatalocation.LongRunningService;
import com.sylaria.feimaotui.util.PickerData;

import java.util.ArrayList;

public class HomePageA extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private BannerPagerAdapter pagerAdapter;
	/**
	 * Filled by setupBanner after the adapter has been built with it in initData.
	 */
	private ArrayList pageViews;
	ViewPager viewPager;
	int currentPage = 0;

	/**
	 * Four entries alternating two drawables; setupBanner makes one banner page per entry.
	 */
	private static final int[] bannerImages = { R.drawable.lunbo1,
			R.drawable.lunbo2, R.drawable.lunbo1, R.drawable.lunbo2, };

	private LinearLayout cityLayout;
	private Button sendButton;
	private Button buyButton;
	private Button banButton;

	private String selectedCity;
	private TextView cityText;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 means the first press
	 * is always more than 2000 ms later and always shows the toast.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Built with this activity; setupBanner sends it message 0 to start the banner.
	 */
	Handler bannerHandler = new BannerRotateHandler(this);

	private void bindViews() {
		cityLayout = (LinearLayout) findViewById(R.id.ll_citySwhitch);
		sendButton = (Button) findViewById(R.id.bt_bangwosong);
		buyButton = (Button) findViewById(R.id.bt_bangwomai);
		banButton = (Button) findViewById(R.id.bt_bangwoban);
		cityText = (TextView) findViewById(R.id.tv_city);
		// The same "loading" file and "listItemValue" key are read by restoreCity and written by
		// onActivityResult.
		prefs = getSharedPreferences("loading", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// The city comes from the application's city field; when it is null the saved preference
		// is left untouched, and restoreCity later shows whatever was saved before.
		DemoApplication app = (DemoApplication) getApplicationContext();
		String currentCity = app.city;
		if (currentCity != null) {
			cityText.setText(currentCity);
			prefsEditor.putString("listItemValue", currentCity);
			prefsEditor.commit();
		}

		cityLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		banButton.setOnClickListener(this);
	}

	private void initData() {
		pageViews = new ArrayList();
		viewPager = (ViewPager) findViewById(R.id.vp_homepage);
		pagerAdapter = new BannerPagerAdapter(pageViews, this);
	}

	private void setupBanner() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// Every page shares the one LayoutParams object, which fills the pager in both directions.
		for (int i = 0; i < bannerImages.length; i++) {
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setLayoutParams(params);
			img.setImageResource(bannerImages[i]);
			pageViews.add(img);
		}
		// The adapter is attached only after the list holds all the pages.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		bannerHandler.sendEmptyMessage(0);
	}

	// 获取用户选择的城市，刷新页面
	private void restoreCity() {
		if (prefs != null) {
			String cityName = prefs.getString("listItemValue", "");
			// An empty or missing saved value leaves the current label text as it is.
			if (!"".equals(cityName)) {
				cityText.setText(cityName);
			}
		}
	}

	// 两次返回键退出
	private void exitApp() {
		// Two presses within 2000 ms quit: a press at t=10000 shows the toast and stores 10000; a
		// second at t=11500 gives 1500, not over 2000, so the location service is stopped, the
		// activity finished and the process ended with System.exit(0).
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			Intent intent = new Intent(this, LongRunningService.class);
			stopService(intent);
			finish();
			System.exit(0);
		}
	}

	public void chaKanXiaoXi(View v) {
		Intent intent = new Intent(this, MineMessageA.class);
		startActivity(intent);
		getParent().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the startActivityForResult call for SwitchCityA; only result code
		// 1 is acted on, so a picker closed with any other result changes nothing.
		if (requestCode == 1 && resultCode == 1) {
			selectedCity = data
					.getStringExtra("listItemValue");
			cityText.setText(selectedCity);
			prefsEditor.putString("listItemValue", selectedCity);
			prefsEditor.commit();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_citySwhitch:
			Intent intent = new Intent(HomePageA.this, SwitchCityA.class);
			startActivityForResult(intent, 1);
			getParent().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
			break;
		case R.id.bt_bangwosong:
			Intent intent1 = new Intent(this, SendCourierA.class);
			startActivity(intent1);
			getParent().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
			break;
		case R.id.bt_bangwomai:
			// Sets the shared PickerData.orderType before opening Buy; the Bwb path leaves it
			// untouched.
			PickerData.orderType = "H";
			// The city passed on is whatever the label shows; an empty label sends no "city" extra
			// at all.
			selectedCity = cityText.getText().toString();
			Intent intent2 = new Intent(this, Buy.class);
			if (!"".equals(selectedCity)) {
				intent2.putExtra("city", selectedCity);
			}
			startActivity(intent2);
			getParent().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
			break;
		case R.id.bt_bangwoban:
			Intent intent3 = new Intent(this, Bwb.class);
			selectedCity = cityText.getText().toString();
			if (!"".equals(selectedCity)) {
				intent3.putExtra("city", selectedCity);
			}
			startActivity(intent3);
			getParent().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage);
		bindViews();
		initData();
		setupBanner();

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN event of the back key reaches exitApp, and returning true keeps the
		// default handling from running.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			exitApp();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("LifeCycleActivity", "onResume called.");
		// Runs on every return to this screen, including after the city picker, and re-reads the
		// saved city.
		restoreCity();
	}
}
