/*
 * Final step of the errand order. It receives the sound file, the description and the city in its
 * Intent. The user picks a city (request 1 to SwitchCityA), an address with coordinates and
 * district (request 2 to BaiDuSearchA) and a payment method, and types a reward. On commit the
 * view contents are copied into fields and checked, the loading dialog is shown, and
 * HttpUtil.submitHelpRequest is called with order type "B", passing the sound extra exactly as it
 * arrived. onCreate must call initViews before initData and bindClickListeners, which both use the
 * views it finds.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.baidumap.BaiDuSearchA;
import com.sylaria.feimaotui.activity.switchcity.SwitchCityA;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.HttpUtil;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;

public class Bwb2 extends BaseActivity implements OnClickListener{
	
	private ImageView backButton;
	private Button commitButton;
	private TextView cityText;
	TextView payMethodText;
	private TextView addressText;
	private RelativeLayout cityLayout;
	private RelativeLayout payLayout;
	private LinearLayout mapLayout;
	private EditText phoneEdit;
	private EditText moneyEdit;
	private String city;
	private TextView descriptionText;
	private String soundFile;
	private String description;
	private String addressName;
	String payMethod;
	private String coordinates;
	private String cityName;
	private String address;
	private String phone;
	private String district;

	private int rewardDefault=8;
	private String userPhone;
	private ProgressDialog pd;
	/**
	 * The reward typed by the user. It stays 0 until the money field holds a number, and
	 * validateInput treats 0 as a missing reward.
	 */
	private int money=0;

	//初始化控件
		private void initViews()
		{
			commitButton = (Button) findViewById(R.id.bt_commit);
			mapLayout = (LinearLayout) findViewById(R.id.ll_lookMap);
			addressText = (TextView) findViewById(R.id.tv_mAdderss);
			payMethodText = (TextView) findViewById(R.id.tv_payMethod);
			cityLayout = (RelativeLayout) findViewById(R.id.rl_city);
			payLayout = (RelativeLayout) findViewById(R.id.rl_pay);
			cityText = (TextView)findViewById(R.id.tv_mCity);
			phoneEdit = (EditText) findViewById(R.id.et_phone);
			moneyEdit = (EditText) findViewById(R.id.et_money);
			backButton = (ImageView) findViewById(R.id.iv_back);
			//事项
			descriptionText = (TextView) findViewById(R.id.tv_shixiang);
		}
	
	//初始化绑定控件的监听事件
		private void bindClickListeners()
		{
			backButton.setOnClickListener(this);
			cityLayout.setOnClickListener(this);
			payLayout.setOnClickListener(this);
			mapLayout.setOnClickListener(this);
			commitButton.setOnClickListener(this);
		}
		
		//初始化数据
		private void initData()
		{
			pd=new LoadingDialog(Bwb2.this, "正在拼命加载中...", R.anim.frame_anim);
			if(getIntent() != null)
			{
				// Whatever the previous screen stored under this key; it is neither read nor
				// encoded here.
				soundFile = getIntent().getStringExtra("soundFile");
				// Shown in the description label and sent as the description argument when the
				// order is submitted.
				description=getIntent().getStringExtra("shuoming");
				city = getIntent().getStringExtra("city");
			}
			cityText.setText(city);
			descriptionText.setText(description);
			// The contact phone is prefilled with the stored user id, and the id is also kept as
			// userPhone, so it is still sent if the contact field is edited.
			phoneEdit.setText(UserPrefs.getUserId(getApplicationContext()));
			userPhone = UserPrefs.getUserId(getApplicationContext());
		}
		
	
	//提交订单
	private void submitOrder()
	{
		if(!validateInput())
		{
			return;
		}
		// Shown only after validation passes. The dialog is handed to HttpUtil and is not
		// dismissed in this class.
		pd.show();
		// money is an int, so a typed 15 is sent as 15.0 in the double reward parameter.
		double reward= Double.valueOf(money);
		//经、纬度
		String json=null;
		json+="|"+coordinates;
		// soundFile is passed as received in the intent.
		HttpUtil.submitHelpRequest(Bwb2.this,"B",description,phone,cityName,
				district,payMethod,soundFile,userPhone,json,reward,address,pd);
	
	
	}
	
	/**
	 * City, address and phone are checked as in BuyB, with the same early returns. The reward only
	 * needs to be non-zero; there is no 8 to 200 range here, so 3 passes.
	 */
	private boolean validateInput()
	{
		
		boolean flag=true;
		readInputFields();
		if("".equals(cityName))
		{
			Toast.makeText(this, "城市不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if("".equals(address))
		{
			Toast.makeText(this, "地址不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}

		if("".equals(phone))
		{
			Toast.makeText(this, "电话号码不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if(money==0)
		{
			Toast.makeText(this, "愿付报酬不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}else
		{
			flag=true;
		}
		return flag;
	}
	
	//从输入框读取数据
	private void readInputFields()
	{
		//城市
		cityName = cityText.getText().toString();
		//地址
		address = addressText.getText().toString();
		//电话
		phone = phoneEdit.getText().toString();
		// parseInt runs only when the field is non-empty. An empty field leaves money at its
		// current value, which is 0 the first time.
		if(!"".equals(moneyEdit.getText().toString())){
			//加到钱里面
			money = Integer.parseInt(moneyEdit.getText().toString());
		}
	}
	
	/**
	 * Same dialog as in BuyB with index 0 preselected. Choices go to PayTypeDialogListener, which
	 * receives the items array, and cancel goes to PayTypeRequiredListener.
	 */
	private void showPayMethodDialog()
	{
		final String[] items=new String[]{"在线支付","现金支付(货物到时支付现金给快递员)"};
		
		AlertDialog.Builder dialog=new AlertDialog.Builder(Bwb2.this);
		
		
		dialog.setTitle("请选择付款方式");
		
		dialog.setSingleChoiceItems(items,0, new PayTypeDialogListener(this, items));
		
		//设置取消
		dialog.setNegativeButton("取消", new PayTypeRequiredListener(this));
		
		
		dialog.show();
	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bwb2);
		//付款方式
		payMethod="O";
		// Views must be found before initData fills them and before bindClickListeners attaches to
		// them.
		initViews();
		initData();
		bindClickListeners();
	}
	
	//回调函数	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the city picker and request 2 the map, as started in onClick. Map result 1
		// names the place under currentLocation and result 2 under addressName, and coordinates
		// and district come back either way.
		if(requestCode == 1 && resultCode == 1)
		{
				//更新城市
			city = data.getStringExtra("listItemValue");
			cityText.setText(city);
		}
		if(requestCode == 2 && resultCode == 1)//更新到当前的位置
		{
				addressName = data.getStringExtra("currentLocation");
				//设置到文本消息中
				addressText.setText(addressName);
				//所点击的坐标
				coordinates=data.getStringExtra("jingwei");
				district = data.getStringExtra("district");
		}else if(requestCode == 2 && resultCode == 2)//定位到选中的位置
		{
				addressName = data.getStringExtra("addressName");
				addressText.setText(addressName);
				coordinates = data.getStringExtra("jingwei");
				district = data.getStringExtra("district");
		}	
	}
	
	//点击事件监听器
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			finish();
			overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
			break;
		case R.id.rl_city://打开切换城市界面
			Intent cityIntent = new Intent(Bwb2.this,SwitchCityA.class);
			startActivityForResult(cityIntent, 1);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		case R.id.ll_lookMap://打开百度搜索框
			Intent intent = new Intent();
			intent.setClass(Bwb2.this, BaiDuSearchA.class);
			intent.putExtra("city", city);
			// The current city is passed, so a city picked earlier through request 1 decides where
			// the search starts.
			startActivityForResult(intent, 2);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		case R.id.rl_pay:
			showPayMethodDialog();
			break;
		case R.id.bt_commit://提交订单
			submitOrder();
			break;
		}
	}

}
