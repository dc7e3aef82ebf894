/*
 * Shows one of three lists for the city saved under "listItemValue" in the "loading" preferences.
 * Each of three tab views starts a worker thread that fills this activity's fields and reports to
 * orderHandler. The current type decides which tab is disabled, which list onItemClick indexes and
 * which detail screen opens. Detail screens report back through onActivityResult to trigger a
 * reload, and the city picker's choice is saved for later loads.
 */
package com.sylaria.feimaotui.activity.orders;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.mine.MineHelpMeBuyInfo;
import com.sylaria.feimaotui.activity.mine.ReleaseTaskDetailHistory;
import com.sylaria.feimaotui.activity.mine.YuYing_FaRenWu;
import com.sylaria.feimaotui.activity.switchcity.SwitchCityA;
import com.sylaria.feimaotui.adapter.TaskAdapter;
import com.sylaria.feimaotui.bean.BuyOrder;
import com.sylaria.feimaotui.bean.OrderSummary;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;

import java.util.ArrayList;

/**
 * Lists orders or tasks for the current city. The "type" extra picks the tab: "R" loads help-send
 * orders, "H" the help-me-buy list and "B" the help-do task list. Each load runs on a worker
 * thread and reports to orderHandler.
 */
public class OrdersA extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private LinearLayout ll_orders, citySwhitch;
	private TextView tv_helpSend, tv_helpBuy, tv_helpWo, tv_pay,
			tv_beginAddress, tv_sendDistance, tv_mjiedan,tv_endAddress;
	/**
	 * Holds "R", "H" or "B". It is set from the intent, changed by tab clicks, and read by
	 * onItemClick and onActivityResult.
	 */
	private String type;// 订单/任务
	String currentCity;// 当前城市
	ListView lv_sendAndBuy;
	SimpleAdapter ordersAdapter;
	ApiResult orderResponse;
	ApiResult taskResponse;
	/**
	 * Holds the OrderSummary items parsed by LoadHelpSendOrdersRunnable. Row positions of the "R"
	 * list index into it.
	 */
	ArrayList helpSendOrders;
	/**
	 * onItemClick casts its items to BuyOrder for the "H" and "B" lists.
	 */
	ArrayList releaseTasks;
	TaskAdapter taskAdapter;
	private String helpSend = "helpSend";
	ProgressDialog loadingDialog;
    private SharedPreferences sP;
    private SharedPreferences.Editor editor;
	private long beginTime = 0;

	/**
	 * The three tasks are single Runnable instances, and each tab click or reload starts a new
	 * Thread around the same instance.
	 */
	Runnable helpSendTask = new LoadHelpSendOrdersRunnable(this);
	Runnable helpBuyTask = new LoadHelpBuyTasksRunnable(this);
	Runnable helpDoTask = new LoadHelpDoTasksRunnable(this);
	/**
	 * Passed to OrdersListAdapter, so claim toasts are posted through this handler as well.
	 */
	Handler orderHandler = new InfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orders);
		// 获取对应的任务类型
		Intent intent = getIntent();
		type = intent.getStringExtra("type");

		// init must run before initValue, because initValue needs sP and loadingDialog from it.
		init();
		initValue();

	}

	private void init() {
		ll_orders = (LinearLayout) findViewById(R.id.ll_orders);
		citySwhitch = (LinearLayout) findViewById(R.id.ll_citySwhitch);
		tv_helpSend = (TextView) findViewById(R.id.tv_helpSend);
		tv_helpBuy = (TextView) findViewById(R.id.tv_helpBuy);
		tv_helpWo = (TextView) findViewById(R.id.tv_helpWo);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_beginAddress = (TextView) findViewById(R.id.tv_beginAddress);
		tv_sendDistance = (TextView) findViewById(R.id.tv_sendDistance);
		tv_mjiedan = (TextView) findViewById(R.id.tv_mjiedan);
		tv_endAddress=(TextView)findViewById(R.id.tv_endAddress);
		lv_sendAndBuy = (ListView) findViewById(R.id.lv_sendAndBuy);
		loadingDialog = new LoadingDialog(this, "正在拼命加载中...", R.anim.frame_anim);
		loadingDialog.show();


        //读取缓存
        sP=this.getSharedPreferences("loading", MODE_PRIVATE);
        editor=sP.edit();


		tv_helpBuy.setOnClickListener(this);
		tv_helpSend.setOnClickListener(this);
		tv_helpWo.setOnClickListener(this);
		citySwhitch.setOnClickListener(this);
		lv_sendAndBuy.setOnItemClickListener(this);
	}

	private void initValue() {

        if (sP != null) {
            // When no city has been saved, currentCity is the empty string and is passed as it is
            // to getReceiptList.
            currentCity=  sP.getString("listItemValue", "");
            if("".equals(currentCity)){

            }

        }
		// Only the "R" branch shows loadingDialog again, on top of the show in init. A type other
		// than R, H or B starts no load.
		if (type.equals("R")) {
			// 初始化为帮我送
			loadingDialog.show();
			tv_helpSend.setEnabled(false);
			tv_helpBuy.setEnabled(true);
			tv_helpWo.setEnabled(true);
			new Thread(helpSendTask).start();		
			
		} else if (type.equals("H")) {
			tv_helpSend.setEnabled(true);
			tv_helpBuy.setEnabled(false);
			tv_helpWo.setEnabled(true);
			new Thread(helpBuyTask).start();			

		} else if (type.equals("B")) {
			tv_helpSend.setEnabled(true);
			tv_helpBuy.setEnabled(true);
			tv_helpWo.setEnabled(false);
			new Thread(helpDoTask).start();			

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the detail screen started in onItemClick. Result 4 reloads the "H" list if
		// that is the current type and the help-do list otherwise; result 5 reloads the help-send
		// orders.
		if(requestCode==0&&resultCode==4){
			    System.out.println("刷新adapter");
			    if(type.equals("H")){
			    new Thread(helpBuyTask).start();
			    }else{
			    	new Thread(helpDoTask).start();
			    }
			   
			    }if(requestCode==0&&resultCode==5){
			    System.out.println(requestCode+"<---->"+resultCode);
			    System.out.println("刷新release_task");
			    new Thread(helpSendTask).start();
			    }
		//城市切换
	
		if (requestCode == 1&& resultCode == 1) {
			
			currentCity=data.getStringExtra("listItemValue");
			
			editor.putString("listItemValue", currentCity);
			editor.commit();				
		
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Each tab disables itself, enables the other two, sets type and starts its task, which
		// keeps type in step with the list that is shown.
		switch (v.getId()) {
		case R.id.tv_helpSend:
			loadingDialog.show();
			tv_helpSend.setEnabled(false);
			tv_helpWo.setEnabled(true);
			tv_helpBuy.setEnabled(true);
			type = "R";
			new Thread(helpSendTask).start();
			break;
			
		case R.id.tv_helpBuy:
			loadingDialog.show();
			tv_helpSend.setEnabled(true);
			tv_helpBuy.setEnabled(false);
			tv_helpWo.setEnabled(true);
			type = "H";
			 new Thread(helpBuyTask).start();
			break;
		case R.id.tv_helpWo:
			loadingDialog.show();
			tv_helpSend.setEnabled(true);
			tv_helpBuy.setEnabled(true);
			tv_helpWo.setEnabled(false);
			type = "B";
			new Thread(helpDoTask).start();
			break;
		case R.id.ll_citySwhitch:
			// Request code 1 matches the city branch in onActivityResult.
			startActivityForResult(new Intent(this, SwitchCityA.class), 1);
			overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}

	}

	// listView点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		// For "R" a row indexes helpSendOrders, which holds OrderSummary items. For every other
		// type it indexes releaseTasks, which holds BuyOrder items.
		if ("R".equals(type)) {// 当帮我送这块listView item被点击，进入MineHelpMeBuyInfo详情页
			intent = new Intent(this, MineHelpMeBuyInfo.class);
			OrderSummary os = (OrderSummary) helpSendOrders.get(position);
			intent.putExtra("Id", Integer.valueOf(os.getId()));
			intent.putExtra("userId","");
			intent.putExtra("what_from", "R");
		} else {
			// 其它类型的listView item被点击，进入任务详情页
			System.out.println("进入接任务界面详情页");
		

			BuyOrder bo = (BuyOrder) releaseTasks.get(position);
			// A userId of the text "null" or an empty one opens YuYing_FaRenWu, and any other
			// value opens ReleaseTaskDetailHistory. Both get the BuyOrder serialized under "user"
			// plus the same three extras.
			if (bo.getUserId().equals("null") || bo.getUserId().equals("")) {
				intent = new Intent(this,YuYing_FaRenWu.class);
				
				Bundle bund = new Bundle();
				bund.putSerializable("user", bo);
				intent.putExtras(bund);
				intent.putExtra("type_what", "OrderA");
				intent.putExtra("what_from", "ZhuJieDan");
				intent.putExtra("flag", "jieRenWu");//身份标志
				
			} else {
				intent = new Intent(this, ReleaseTaskDetailHistory.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("user", bo);//序列化对象
				intent.putExtras(mBundle);//Bundle 传递序列化对象
				intent.putExtra("type_what", "OrderA");
				intent.putExtra("what_from", "ZhuJieDan");
				intent.putExtra("flag", "jieRenWu");//身份标志
			}
			
		}

		// Request code 0 links these screens to the result codes 4 and 5 handled in
		// onActivityResult.
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

	}

	@Override
	protected void onResume() {		
		super.onResume();
	}

}
