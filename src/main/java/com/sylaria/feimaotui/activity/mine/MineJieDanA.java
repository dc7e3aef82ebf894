/*
 * Lists orders the user has taken, split over three tabs. A tab click shows the loading dialog,
 * disables its own tab view while enabling the other two, records the choice in tab and tabCode,
 * and starts a load runnable on a new thread. These runnables, the handler and the item click
 * listener are all built around this activity. tabCode records which runnable the current tab
 * uses, so onActivityResult can rerun that same load when a launched screen returns.
 */
package com.sylaria.feimaotui.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.adapter.MyFaDanHistoryAdapter;
import com.sylaria.feimaotui.adapter.TaskAdapter;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;

import java.util.ArrayList;

/**
 * 我的接单界面
 */
public class MineJieDanA extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView sendTabView, buyTabView, helpWoTabView;
	ListView orderList;
	ArrayList orders = new ArrayList();
	/**
	 * loadOrders tests only for "send"; any other value starts helpTask.
	 */
	String tab = "send", userId;
	/**
	 * Starts as "S" to match the send tab, which initViews leaves disabled as the selected one.
	 */
	private String tabCode = "S";
	MyFaDanHistoryAdapter sendAdapter;
	TaskAdapter buyAdapter;
	ProgressDialog loadingDialog;
	ApiResult sendHelper,buyHelper;
	ArrayList sendList,buyList;
	double amountFirst,amountSecond,amountThird,amountFourth,amountFifth,amountSixth;
	/**
	 * 加载我的接单界面上展示的数据
	 */
	private void loadOrders() {
		// The user id is read on the UI thread before either load thread starts.
		userId = UserPrefs.getUserId(this);
		if (tab.equals("send")) {
			new Thread(sendTask).start();
		} else {
			new Thread(helpTask).start();
		}
	}
	
	Runnable sendTask = new SendOrderRunnable(this);
	
	Runnable helpTask = new HelpOrderRunnable(this);

	Runnable buyTask = new BuyOrderRunnable(this);
	
	Handler handler = new JieDanHandler(this);

	Runnable refreshTask = new JieDanRefreshRunnable(this);
	

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		loadingDialog = new LoadingDialog(this,"正在拼命加载中...",R.anim.frame_anim);
		loadingDialog.show();
		backButton = (ImageView) findViewById(R.id.iv_back);
		orderList = (ListView) findViewById(R.id.wv_fadan);
		sendTabView = (TextView) findViewById(R.id.tv_helpSend);
		buyTabView = (TextView) findViewById(R.id.tv_helpBuy);
		helpWoTabView = (TextView) findViewById(R.id.tv_helpWo);
		// The disabled tab marks the current selection; this initial state matches tab = "send".
		sendTabView.setEnabled(false);
		buyTabView.setEnabled(true);
		helpWoTabView.setEnabled(true);
		backButton.setOnClickListener(this);
		sendTabView.setOnClickListener(this);
		buyTabView.setOnClickListener(this);
		helpWoTabView.setOnClickListener(this);

		// The item click listener is built around this activity.
		orderList.setOnItemClickListener(new JieDanItemClickListener(this));
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("刷新数据");
		// The current tab's list is reloaded whatever the request or result code. For example,
		// tabCode "H" starts helpTask again.
		if (tabCode.equals("B")) {
			new Thread(buyTask).start();
		} else if (tabCode.equals("H")) {
			new Thread(helpTask).start();
		} else if (tabCode.equals("S")) {
			new Thread(sendTask).start();
		}
	}

	/**
	 * 事件处理方法
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_helpSend:
			// Each tab shows the dialog before its thread starts, so the list area is covered
			// while it reloads.
			loadingDialog.show();
			sendTabView.setEnabled(false);
			buyTabView.setEnabled(true);
			helpWoTabView.setEnabled(true);
			tab = "send";
			tabCode = "S";
			new Thread(sendTask).start();
			break;
		case R.id.tv_helpWo:
			loadingDialog.show();
			sendTabView.setEnabled(true);
			buyTabView.setEnabled(true);
			helpWoTabView.setEnabled(false);
			tab = "buy";
			tabCode = "B";
			new Thread(buyTask).start();
			break;
		case R.id.tv_helpBuy:
			loadingDialog.show();
			sendTabView.setEnabled(true);
			buyTabView.setEnabled(false);
			helpWoTabView.setEnabled(true);
			tab = "buy";
			tabCode = "H";
			new Thread(helpTask).start();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_fadan);
		// initViews must run before loadOrders, so the dialog is already showing when the first
		// load thread starts.
		initViews();
		loadOrders();
	}

}
