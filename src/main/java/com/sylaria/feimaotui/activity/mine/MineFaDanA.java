/*
 * Shows the user's order history in one ListView under three tabs; each tab is loaded by its own
 * Runnable on a new worker thread while a loading dialog shows, and the Handler field updates the
 * UI when a load completes. tabCode remembers the open tab ("S" for tv_helpSend, "H" for
 * tv_helpBuy, "B" for tv_helpWo), so returning from another activity reloads that same list. The
 * selected tab is kept disabled. The dialog is shown in initViews before the first load, and
 * userId is read from UserPrefs before any load thread starts.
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

public class MineFaDanA extends BaseActivity implements View.OnClickListener {
	ArrayList items = new ArrayList();
	ApiResult buyListResult;
	ApiResult sendListResult;
	TaskAdapter buyAdapter;
	MyFaDanHistoryAdapter sendAdapter;
	ArrayList sendList;
	ArrayList buyList;
	double pointLng, startLng, endLat, endLng, startLat, pointLat;
	ListView listView;
	private ImageView backIcon;
	private TextView sendTab, buyTab, myOrdersTab;
	/**
	 * mode is only ever "send" or "buy"; tv_helpBuy and tv_helpWo both set "buy", so tabCode, not
	 * mode, tells those two tabs apart.
	 */
	String mode = "send",userId;
	private String tabCode = "S";
	ProgressDialog pd;
	Runnable sendRunnable = new LoadHelpSendTask(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_fadan);
		initViews();
		loadData();
	}

	private void loadData() {
		userId=UserPrefs.getUserId(this);
		// Called only from onCreate, where mode still holds its initial "send", so this starts
		// sendRunnable.
		if (mode.equals("send")) {
			new Thread(sendRunnable).start();
		} else {
			new Thread(helpRunnable).start();
		}
	}

	private void initViews() {

		pd = new LoadingDialog(this, "正在拼命加载中...",
				R.anim.frame_anim);
		pd.show();
		backIcon = (ImageView) findViewById(R.id.iv_back);
		listView = (ListView) findViewById(R.id.wv_fadan);
		sendTab = (TextView) findViewById(R.id.tv_helpSend);
		buyTab = (TextView) findViewById(R.id.tv_helpBuy);
		myOrdersTab = (TextView) findViewById(R.id.tv_helpWo);
		backIcon.setOnClickListener(this);
		sendTab.setOnClickListener(this);
		buyTab.setOnClickListener(this);
		myOrdersTab.setOnClickListener(this);
		// The initial enabled states match the initial tabCode "S": the send tab is disabled as
		// the selected one, so tapping it again does nothing.
		sendTab.setEnabled(false);
		buyTab.setEnabled(true);
		myOrdersTab.setEnabled(true);
		listView.setOnItemClickListener(new MineFaDanItemClickListener(MineFaDanA.this));
	}
	
	Handler handler = new MineFaDanHandler(this);//负责各种加载完成后更新UI
	
	Runnable helpRunnable = new LoadHelpBuyTask(this);
	
	Runnable buyRunnable = new LoadBidTasksTask(this);

	Runnable loadRunnable = new ParseCoordinatesTask(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("刷新列表");
		// Reloads whatever tab is open, whatever the request and result codes are, and without
		// showing pd; a tabCode other than "B", "H" or "S" reloads nothing.
		if(tabCode.equals("B")){
			new Thread(buyRunnable).start();
		}else if(tabCode.equals("H")){
			new Thread(helpRunnable).start();
		}else if(tabCode.equals("S")){
			new Thread(sendRunnable).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_back:
			finish();
			// The reverse transition is applied after finish() so the closing screen animates out.
			overridePendingTransition(R.anim.tran_previous_in,
					R.anim.tran_previous_out);
			break;
		case R.id.tv_helpSend:
			pd.show();
			sendTab.setEnabled(false);
			buyTab.setEnabled(true);
			myOrdersTab.setEnabled(true);
			mode = "send";
			tabCode = "S";
			new Thread(sendRunnable).start();
			break;
		case R.id.tv_helpWo:
			pd.show();
			sendTab.setEnabled(true);
			buyTab.setEnabled(true);
			myOrdersTab.setEnabled(false);
			mode = "buy";
			tabCode = "B";
			new Thread(buyRunnable).start();
			break;
		case R.id.tv_helpBuy:
			pd.show();
			sendTab.setEnabled(true);
			myOrdersTab.setEnabled(true);
			buyTab.setEnabled(false);
			mode = "buy";
			tabCode = "H";
			new Thread(helpRunnable).start();
			break;
		}
	}
}
