/*
 * Collects a paid errand order built around a voice clip recorded on an earlier screen. The
 * recording path, its length and the city arrive in the launching Intent, and the clip is
 * Base64-encoded once at start-up. The user then picks a city, an address and a payment method,
 * and sets the reward between 8 and 200. City and address come back through onActivityResult from
 * SwitchCityA (request 1) and BaiDuSearchA (request 2), which also return coordinates and
 * district. On commit, the visible text is copied into string fields and validated, then sent with
 * the stored clip through HttpUtil.submitHelpRequest as order type "H".
 */
package com.sylaria.feimaotui.activity.homepage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class BuyB extends BaseActivity implements OnClickListener{
	
	private ImageView backButton;
	private Button addButton;
	private Button commitButton;
	private Button subtractButton;
	private TextView rewardNumberText;
	private TextView cityText;
	TextView payMethodText;
	private TextView addressText;
	private RelativeLayout cityLayout;
	private RelativeLayout payLayout;
	private LinearLayout mapLayout;
	private String city;
	private EditText phoneEdit;
	/**
	 * These playback fields are package-visible rather than private, so other classes in this
	 * package can read and set them.
	 */
	ImageView playButton;
	ProgressBar playProgress;
	private TextView playTimeText;
	private LinearLayout voiceLayout;
	String recordPath;
	float recordSeconds;
	MediaPlayer mp;
	boolean isPlaying;
	int playSeconds;
	private String addressName;
	
	private String cityName;
	private String address;
	//电话
	private String phone;
	private String rewardText;
	private String coordinates;
	
	private String userPhone;
	private String voiceBase64;
	private ProgressDialog pd;
	/**
	 * Current reward as an int, starting at the floor of 8. onClick re-reads it from
	 * rewardNumberText before each step, so the label is the real source of the value.
	 */
	private int reward=8;
	private String district;
	String payMethod;
	Handler handler=new BuyBHandler(this);
	
	//初始化控件
		private void initViews()
		{
			commitButton = (Button) findViewById(R.id.bt_commit);
			mapLayout = (LinearLayout) findViewById(R.id.ll_lookMap);
			addressText = (TextView) findViewById(R.id.tv_mAdderss);
			payMethodText = (TextView) findViewById(R.id.tv_payMethod);
			cityLayout = (RelativeLayout) findViewById(R.id.rl_city);
			payLayout = (RelativeLayout) findViewById(R.id.rl_pay);
			addButton = (Button) findViewById(R.id.btn_add);
			subtractButton = (Button) findViewById(R.id.btn_subtract);
			rewardNumberText = (TextView)findViewById(R.id.text_number);
			cityText = (TextView)findViewById(R.id.tv_mCity);
			// Shows the starting 8, and the subtract button gets its disabled look because 8 is
			// the floor. Only the background changes; the click listener is still attached.
			rewardNumberText.setText(String.valueOf(reward));
			subtractButton.setBackgroundResource(R.drawable.rounded_rectangle_left_unclickable);
			phoneEdit = (EditText) findViewById(R.id.et_phone);
			addButton.setOnClickListener(this);
			subtractButton.setOnClickListener(this);
			backButton = (ImageView) findViewById(R.id.iv_back);
			//语音
			voiceLayout = (LinearLayout)findViewById(R.id.voice_display_voice_layout);
			playButton = (ImageView)findViewById(R.id.voice_display_voice_play);
			playProgress = (ProgressBar)findViewById(R.id.voice_display_voice_progressbar);
			playTimeText = (TextView)findViewById(R.id.voice_display_voice_time);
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
			pd=new LoadingDialog(BuyB.this, "正在拼命加载中...", R.anim.frame_anim);
			
			// If an extra is missing, recordSeconds falls back to 0 and recordPath and city stay
			// null.
			if(getIntent()!=null)
			{
				recordPath=getIntent().getStringExtra("mRecordPath");
				recordSeconds=getIntent().getFloatExtra("mRecord_Time",0);
				city = getIntent().getStringExtra("city");
			}
			cityText.setText(city);
			// The contact phone is prefilled with the stored user id, and the same id is kept
			// apart as userPhone, so it is still sent even if the user edits the contact field.
			phoneEdit.setText(UserPrefs.getUserId(getApplicationContext()));
			userPhone = UserPrefs.getUserId(getApplicationContext());
			playButton.setImageResource(R.drawable.globle_player_btn_play);
			// The cast truncates, so the progress maximum and the label use whole seconds: 5.7
			// gives a maximum of 5 and the label 5″.
			playProgress.setMax((int) recordSeconds);
			playProgress.setProgress(0);
			playTimeText.setText((int) recordSeconds+"″");
			// The clip is read and encoded here, not at submit time; if the read fails,
			// voiceBase64 stays null and is sent as such.
			voiceBase64=encodeRecordToBase64();
			bindPlayListener();
		}
		
		
		/**************
		 * 点击试听开始播放录音文件
		 **************/
		private void bindPlayListener() {
			playButton.setOnClickListener(new BuyBPlayClickListener(this));
		}
	
	//提交订单
	private void submitOrder()
	{
		
		// validateInput also refreshes cityName, address, phone and rewardText from the views, so
		// those fields are only current after it returns true.
		if(!validateInput())
		{
			return;
		}
		pd.show();
		// This local shadows the int field and is parsed from the displayed text, so "12" is sent
		// as 12.0.
		double reward=Double.valueOf(rewardText);
		//经、纬度
		String json=null;
		json+="|"+coordinates;
		// "H" is the order type for this screen, while Bwb2 sends "B". The loading dialog shown
		// above is handed over and is not dismissed anywhere in this class.
		HttpUtil.submitHelpRequest(BuyB.this,"H",null,phone,cityName,district,
				payMethod,voiceBase64,userPhone,json,reward,address,pd);
	
	}
	
	/**
	 * Checks run in order and return at the first failure with a toast. An empty check compares
	 * exactly with "", so a value of only spaces passes.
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
		
		if("".equals(rewardText))
		{
			Toast.makeText(this, "报酬不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// Both ends are inclusive: 8 and 200 pass, while 7 and 201 fail.
		if(Integer.parseInt(rewardText)>=8&&Integer.parseInt(rewardText)<=200)
		{
			flag=true;
		}else
		{
			Toast.makeText(this, "报酬应大于8元小于200元！", Toast.LENGTH_SHORT).show();
			flag=false;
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
		//报价
		rewardText = rewardNumberText.getText().toString();
	}
	
	
	/**
	 * A single-choice dialog with the online option preselected at index 0. PayChoiceListener
	 * receives the same items array, and cancelling goes to NoPayWarningListener.
	 */
	private void showPayMethodDialog()
	{
		final String[] items=new String[]{"在线支付","现金支付(货物到时支付现金给快递员)"};

		AlertDialog.Builder dialog=new AlertDialog.Builder(BuyB.this);
	
	
		dialog.setTitle("请选择付款方式");
	
		dialog.setSingleChoiceItems(items,0, new PayChoiceListener(this, items));
	
		//设置取消
		dialog.setNegativeButton("取消", new NoPayWarningListener(this));
	
	
		dialog.show();
	}
	
	//录音转码
	public String encodeRecordToBase64(){
		InputStream is;
		byte[] bs;
		String base64 = null;
		File file = new File(recordPath);
		try {
			is = new FileInputStream(file);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = 0;
			while (-1 != (length = is.read(buffer))) {
				os.write(buffer, 0, length);
			}
			
	
			is.close();		
			bs = Base64.encode(os.toByteArray(), Base64.DEFAULT);
			base64 = new String(bs);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return base64;
	}
	/**
	 * Request 1 is the city picker and request 2 the map search, both started in onClick. From the
	 * map, result 1 carries the name under currentLocation and result 2 under addressName. Any
	 * other result code, such as a cancel, leaves every field unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1&&resultCode==1)
		{
			//更新城市
				city = data.getStringExtra("listItemValue");
				cityText.setText(city);
				
		}
		if(requestCode==2&&resultCode==1)//更新到当前的位置
		{
				addressName = data.getStringExtra("currentLocation");
				//设置到文本消息中
				addressText.setText(addressName);
				//所点击的坐标
				coordinates=data.getStringExtra("jingwei");
				district = data.getStringExtra("district");
		}else if(requestCode==2&&resultCode==2)//定位到选中的位置
		{
				addressName = data.getStringExtra("addressName");
				//更新到“送货至"
				addressText.setText(addressName);
				coordinates = data.getStringExtra("jingwei");
				district = data.getStringExtra("district");
				
		}
	}
	@Override
	public void onClick(View v) {
		// The reward is re-read from the label before the switch on every click. An empty label
		// leaves it at 0, which the subtract case treats as already at the floor.
		String rewardString=rewardNumberText.getText().toString();
		int reward=0;
		if("".equals(rewardString))
		{
			
		}else
		{
			reward=Integer.parseInt(rewardString);
		}
		switch(v.getId())
		{
		case R.id.iv_back:
			finish();
			// Called after finish so the screen leaves with the backward slide rather than the
			// default transition.
			overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
			break;
		case R.id.rl_city://打开切换城市界面
			Intent  cityIntent=new Intent(BuyB.this,SwitchCityA.class);
			startActivityForResult(cityIntent, 1);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		case R.id.ll_lookMap://打开百度搜索框
			Intent intent = new Intent();
			intent.setClass(BuyB.this, BaiDuSearchA.class);
			intent.putExtra("city", city);
			// Request code 2 is matched in onActivityResult, which reads back the address, the
			// coordinates and the district.
			startActivityForResult(intent, 2);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		case R.id.rl_pay:
			showPayMethodDialog();
			break;
		case R.id.btn_subtract:
			// At 8 or below, only a toast shows. Otherwise, for example, 9 becomes 8, which greys
			// the subtract button, and any decrease restores the add button's normal look.
			if (reward <= 8) 
			{
				Toast.makeText(this, "最小报酬为8元", Toast.LENGTH_SHORT).show();
			} else
			{
				this.reward=reward;
				this.reward--;
				if(this.reward==8)
				{
					//设置左边的按钮不可用
					subtractButton.setBackgroundResource(R.drawable.rounded_rectangle_left_unclickable);
				}
				rewardNumberText.setText(String.valueOf(this.reward));
				//右边可以用
				addButton.setBackgroundResource(R.drawable.selecter_right);
			} 
			break;
		case R.id.btn_add:
			// Mirrors the subtract case: 199 becomes 200 and greys the add button, and 200 or more
			// only shows a toast.
			if (reward >= 200) 
			{
				Toast.makeText(this, "亲,最多只能给200元报酬哦！", Toast.LENGTH_SHORT).show();
			} else 
			{
				this.reward=reward;
				this.reward++;
				if(this.reward==200)
				{
					//设置右边的按钮不可用
					addButton.setBackgroundResource(R.drawable.rounded_rectangle_right_unclickable);
				}
				rewardNumberText.setText(String.valueOf(this.reward));
				//左边可以用
				subtractButton.setBackgroundResource(R.drawable.selecter_left);
			} 
			break;
		case R.id.bt_commit://提交订单
			submitOrder();
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buyb);
		// Online is the default before the dialog is ever opened, matching index 0 preselected in
		// showPayMethodDialog.
		payMethod="O";//表示在线支付
		initViews();
		initData();
		bindClickListeners();
	}
	
}
