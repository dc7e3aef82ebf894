/*
 * Form screen for publishing a purchase-and-delivery task. The user fills a task name, a
 * requirement picked from a delivery-time list, a text or voice description, a phone number
 * prefilled from the stored user id, a receive address chosen on the Baidu search page, a reward
 * set with a SeekBar, and a payment method. onCreate sets the default payment method, binds views
 * and listeners, reads the city extra and sizes the recording dimensions. Tapping release copies
 * the widgets into plain string fields, validates them and, only if validation passes, shows the
 * loading dialog and runs BuyAPublishTask on a new thread. The voice listeners and handlers
 * receive this activity and use its package-private fields.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.baidumap.BaiDuSearchA;
import com.sylaria.feimaotui.activity.baidumap.DemoApplication;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements OnClickListener so that one onClick method serves every clickable form view, picking
 * its branch by view id.
 */
public class BuyA extends BaseActivity implements OnClickListener {
	@SuppressWarnings("deprecation")

	private LinearLayout taskRequirementLayout,receivePlaceLayout,timeLayout;
	private EditText timeEdit,phoneEdit;
	EditText goodsNameEdit;
	private TextView releaseView,buyAddressView,rewardEdit;
	TextView payMethodView,alongView;
	private ImageView imageButton,backButton;
	private RelativeLayout payLayout;
	SeekBar timeline;
    private Dialog dialog;
    private Date createdDate;
	private boolean testpaymodel = true;
	/**
	 * deliveryIndex holds the index last chosen in showDurationDialog and stays 0 until the user
	 * picks an item.
	 */
	int deliveryIndex, recordState = 0;
	
	String voiceData;
	String voiceText;
	String receiveAddress;
	String taskName;
	private String locationName;
	String rewardText;
	String extraText;
	private String addressName;
	double rewardValue;
	String requirement;
	String reward;
	String description;
	String receivePlace;
	String phone;
	String payMethod;
	/**
	 * Built at release from locationJingwei and addressJingwei: values A and B give "A|B", and a
	 * side that never came back is printed as "null" by string concatenation.
	 */
	String jingwei;

	private String cityName;
	private String locationJingwei;
	private String addressJingwei;
	String district;


	private void bindViews() {
		
		payLayout = (RelativeLayout) findViewById(R.id.rl_pay);
		
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		
		taskRequirementLayout = (LinearLayout) findViewById(R.id.line_renwuyaoqiu);
		payMethodView = (TextView) findViewById(R.id.tv_payMethod);
		taskRequirementLayout.setOnClickListener(this);
		backButton=(ImageView)findViewById(R.id.iv_back);
		
		timeLayout=(LinearLayout)findViewById(R.id.ll_time);
		goodsNameEdit=(EditText)findViewById(R.id.et_goodsName);
		timeEdit=(EditText)findViewById(R.id.tv_time);
		buyAddressView=(TextView)findViewById(R.id.tv_buyAddress);
		receivePlaceLayout=(LinearLayout)findViewById(R.id.line_receive_place);
		receivePlaceLayout.setOnClickListener(this);
		createdDate = new Date(System.currentTimeMillis());
		System.out.println(createdDate);
		rewardEdit=(EditText)findViewById(R.id.et_reward);
		imageButton = (ImageView)findViewById(R.id.buya_imagebutton);
		alongView = (TextView) findViewById(R.id.buya_along);
		// The starting text 8 matches what onProgressChanged gives for any progress from 0 to 19.
		alongView.setText("8");
		timeline=(SeekBar)findViewById(R.id.timeline);
		timeline.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Integer division raises the value by one for every 20 units of progress:
				// progress 0 gives 8, 45 gives 10 and 100 gives 13.
				int along=(progress/20)+8;
				alongView.setText(""+along);
			}
		});
		releaseView=(TextView)findViewById(R.id.tv_release);
		// The phone field is prefilled with the stored user id; validateForm reads it back from
		// the widget.
		phoneEdit.setText(UserPrefs.getUserId(getApplicationContext()));
		loadingDialog = new LoadingDialog(this, "正在拼命加载中...",
				R.anim.frame_anim);
		
		
		backButton.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		buyAddressView.setOnClickListener(this);
		releaseView.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		payLayout.setOnClickListener(this);
		
		// The address field starts without touch focus; onActivityResult turns it on once an
		// address has come back.
		rewardEdit.setFocusableInTouchMode(false);
	}
	//加载城市名称
	private void loadCity() {
		if (getIntent() != null)
			cityName = getIntent().getStringExtra("city");
	}
	//显示付款方式dialog
	private void showPayMethodDialog() {
		// Index 0 maps to "O" and index 1 to "X". Index 0 is preselected, matching the default set
		// in onCreate.
		final String items[] = { "在线支付", "现金支付(货物到时支付现金给快递员)" };
		@SuppressLint("ResourceType") AlertDialog.Builder builder = new AlertDialog.Builder(
				BuyA.this);
		builder.setTitle("请选择付款方式");
		builder.setSingleChoiceItems(items, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int index) {
						// The dialog is dismissed for any index, and an index outside 0 and 1
						// would leave payMethod unchanged.
						switch (index) {
						case 0:
							payMethod = "O";
							payMethodView.setText(items[0]);
							break;
						case 1:
							payMethod = "X";
							payMethodView.setText(items[1]);
							break;
						}
						dialog.dismiss();
					}
				});
		// Cancel keeps the current payMethod and label.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * Runs its checks in a fixed order, shows a toast for the first one that fails and returns
	 * false. Only an empty string fails a check; a null field passes because "".equals(null) is
	 * false. The description check fails only when there is no voice data and the text is also
	 * empty.
	 */
	private boolean validateForm() {

		boolean validation = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		
		if ("".equals(taskName))
			Toast.makeText(getApplicationContext(), "任务名称不能为空！", Toast.LENGTH_LONG)
					.show();	
		else if ("".equals(requirement))
			Toast.makeText(getApplicationContext(), "任务要求不能为空！", Toast.LENGTH_LONG)
					.show();
		else if (voiceData == null &&("".equals(description)) )
			Toast.makeText(getApplicationContext(), "文字说明和语音说明必须填一项！",
					Toast.LENGTH_LONG).show();
		else {
			// The phone is read here rather than in onClick, so this field is refreshed only when
			// the first three checks pass.
			phone = phoneEdit.getText().toString();
			if ("".equals(phone))
				Toast.makeText(getApplicationContext(), "电话号码不能为空！",
						Toast.LENGTH_LONG).show();
			else if ("".equals(receivePlace))
				Toast.makeText(getApplicationContext(), "收货地不能为空！", Toast.LENGTH_LONG)
						.show();
			else if ("".equals(reward))
				Toast.makeText(getApplicationContext(), "愿付报酬不能为空！", Toast.LENGTH_LONG)
						.show();
			else {
				validation = true;
			}
		}
		return validation;
	}


	/**
	 * The tapped item's text is written into goodsNameEdit, which onClick copies into requirement.
	 * Item 0 is only highlighted at first; nothing is written until the user taps an item.
	 */
	private void showDurationDialog() {
		final String items[] = { "15分钟内送达", "30分钟内送达","45分钟内送达",
				"1小时内送达","1小时内15分钟内送达","1小时内30分钟内送达","1小时内45分钟内送达",
				"2小时内内送达","2小时内15分钟内送达","2小时内30分钟内送达","2小时内45分钟内送达",
				"3小时内送达", };
		dialog = new AlertDialog.Builder(this).setSingleChoiceItems(items, 0,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						deliveryIndex = which;
						goodsNameEdit.setText(items[deliveryIndex]);
						dialog.dismiss();
					}
				}).show();
	}

// 录音  &&  播放  需要的变量	
 	Handler animHandler = new BuyAAnimationHandler(this);
	Handler recordHandler = new BuyAUiHandler(this);
	Runnable task = new BuyAPublishTask(this);
	ApiResult publishResult;
	ProgressDialog loadingDialog;
	Handler postHandler = new BuyAPublishHandler(this);
	int playSeconds;
	MediaPlayer player;
	VoiceRecorder voiceRecorder;
	boolean playing;
	double amplitude;
	float recordSeconds;
	ProgressBar voiceDisplayProgress;
	TextView voiceDisplayTime;
	Button voiceRecordButton;
	RelativeLayout voiceRecordLayout;
	ImageView recordingVolume;
	TextView recordTimeView;
	ImageView recordingLight1;
	ImageView recordingLight2;
	ImageView recordingLight3;
	ProgressBar recordProgress;
	LinearLayout voiceDisplayLayout;
	Animation light1Anim;
	Animation light2Anim;
	Animation light3Anim;
	ImageView voicePlayButton;
	String voiceBase64;
	String voiceFilePath;
	int volumeStepHeight;
	int maxVolumeHeight;

	private void bindVoiceViews() {
		voiceDisplayLayout = (LinearLayout) findViewById(R.id.voice_display_voice_layout);
		voicePlayButton = (ImageView) findViewById(R.id.voice_display_voice_play);
		voiceDisplayProgress = (ProgressBar) findViewById(R.id.voice_display_voice_progressbar);
		voiceDisplayTime = (TextView) findViewById(R.id.voice_display_voice_time);
		voiceRecordButton = (Button) findViewById(R.id.voice_record_btn);
		voiceRecordLayout = (RelativeLayout) findViewById(R.id.voice_record_layout);
		recordingVolume = (ImageView) findViewById(R.id.voice_recording_volume);
		recordingLight1 = (ImageView) findViewById(R.id.voice_recordinglight_1);
		recordingLight2 = (ImageView) findViewById(R.id.voice_recordinglight_2);
		recordingLight3 = (ImageView) findViewById(R.id.voice_recordinglight_3);
		recordTimeView = (TextView) findViewById(R.id.voice_record_time);
		recordProgress = (ProgressBar) findViewById(R.id.voice_record_progressbar);
	}

	@SuppressLint("ClickableViewAccessibility") private void setVoiceListeners() {
		voiceRecordButton.setOnTouchListener(new BuyARecordTouchListener(this));
		voicePlayButton.setOnClickListener(new BuyAPlayClickListener(this));
	}

	private void initDimensions() {
		volumeStepHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4.5f, getResources()
						.getDisplayMetrics());
		maxVolumeHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 65, getResources()
						.getDisplayMetrics());
	}

	/**
	 * 分别在0、1、2秒后点亮三个录音指示灯
	 */
	final void startRecordAnimation() {
		animHandler.sendEmptyMessageDelayed(0, 0L);
		animHandler.sendEmptyMessageDelayed(1, 1000L);
		animHandler.sendEmptyMessageDelayed(2, 2000L);
	}
	
	/**
	 * 收起录音指示灯
	 */
	final void stopRecordAnimation() {
		animHandler.sendEmptyMessage(3);
	}
	
	/**
	 * voiceFilePath must be set before the call, because new File runs outside the try. The whole
	 * file is read into memory in 1 KB chunks and Base64-encoded; any failure while opening or
	 * reading prints the stack trace and returns null.
	 */
	public String readAudioAsBase64() {
		String data = null;
		File audioFile = new File(voiceFilePath);
		try (InputStream is = new FileInputStream(audioFile)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = is.read(buffer)) != -1) {
				baos.write(buffer, 0, length);
			}
			data = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}
//处理地址选择页返回的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 fills locationName and locationJingwei; request code 2 fills addressName,
		// district and addressJingwei. Result code 1 reads "currentLocation" and result code 2 reads
		// "addressName". Any other combination changes nothing.
		if (requestCode == 1 && resultCode == 1) {
			locationName = data.getStringExtra("currentLocation");
			locationJingwei = data.getStringExtra("jingwei");
			rewardEdit.setFocusableInTouchMode(true);
			rewardEdit.setText(locationName);

		} else if (requestCode == 1 && resultCode == 2) {

			locationName = data.getStringExtra("addressName");
			rewardEdit.setText(locationName);
			rewardEdit.setFocusableInTouchMode(true);
			locationJingwei = data.getStringExtra("jingwei");

		} else if (requestCode == 2 && resultCode == 1) {

			// Both request-2 branches also read district, and every branch puts the returned name
			// into rewardEdit, so at release receivePlace holds whichever name came back last.
			addressName = data.getStringExtra("currentLocation");
			rewardEdit.setText(addressName);
			district = data.getStringExtra("district");
			rewardEdit.setFocusableInTouchMode(true);
			addressJingwei = data.getStringExtra("jingwei");

		} else if (requestCode == 2 && resultCode == 2) {

			addressName = data.getStringExtra("addressName");
			district = data.getStringExtra("district");
			rewardEdit.setFocusableInTouchMode(true);
			rewardEdit.setText(addressName);
			addressJingwei = data.getStringExtra("jingwei");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			overridePendingTransition(0, R.anim.activity_close);
			break;
		case R.id.rl_pay:
			showPayMethodDialog();
			break;	
		case R.id.line_renwuyaoqiu:
			showDurationDialog();
			break;
		case R.id.line_receive_place:
		case R.id.buya_imagebutton:
			// Both views share this branch. The city sent to the search page is taken from
			// DemoApplication, which BaiduLocationListener fills, and it replaces the cityName
			// read from the intent. Request code 2 sends the result to the address branches of
			// onActivityResult.
			Intent intent2 = new Intent();
			intent2.setClass(BuyA.this, BaiDuSearchA.class);
			DemoApplication app2 = (DemoApplication) getApplicationContext();
			cityName = app2.city;
			intent2.putExtra("city", cityName);
			startActivityForResult(intent2, 2);
			break;

		case R.id.tv_release:
			// Widgets map to fields by id: timeEdit gives taskName, goodsNameEdit gives
			// requirement, buyAddressView gives description and rewardEdit gives receivePlace.
			taskName = timeEdit.getText().toString();
			requirement = goodsNameEdit.getText().toString();
			description = buyAddressView.getText().toString();
			voiceData = voiceBase64;
			receivePlace = rewardEdit.getText().toString();

			jingwei = locationJingwei + "|" + addressJingwei;
			// The reward is the number text shown by alongView, i.e. the value derived from the
			// seek bar.
			reward = (String) alongView.getText();
			if (validateForm()) {
				loadingDialog.show();
				// task is one Runnable instance field, so each successful release starts a new
				// Thread on that same instance.
				new Thread(task).start();
			}
			break;
		default:
			break;
		}

	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// payMethod defaults to "O" before any dialog can change it, and bindVoiceViews has to run
		// before setVoiceListeners, which attaches listeners to those views.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_homepage_buy);
		payMethod = "O";
		bindViews();
		loadCity();
		bindVoiceViews();
		setVoiceListeners();
		initDimensions();
	}
}
