/*
 * Entry screen for a purchase order. onCreate binds the people-count view, reads the city extra
 * and stored location, then at once shows a loading dialog and starts NumberLookupTask on a
 * background thread. BuyCountHandler, VoiceAnimHandler2, TickHandler and the record and play
 * listeners each receive this activity, so the recording and playback state lives in its
 * package-private fields. wenzi opens the text form BuyA and passes the city along.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;

public class Buy extends BaseActivity {
	String city;
	String location;
	ProgressDialog loadingDialog;
	Handler loadingHandler = new BuyCountHandler(this);
	Handler animHandler = new VoiceAnimHandler2(this);
	TextView peopleNumView;

	/**
	 * Reads the city extra and the stored location, then opens the loading dialog and starts the
	 * lookup thread; it is the only caller of showLoadingAndFetch, so the lookup runs once per
	 * onCreate.
	 */
	private void loadCityAndLocation() {
		if (getIntent() != null)
			city = getIntent().getStringExtra("city");
		// The location string comes from stored preferences, not from the intent.
		location = UserPrefs.getLocalLongitude(getApplicationContext());
		System.out.println("city:" + city + "---weizhi:" + location);
		showLoadingAndFetch();
	}

	private void bindPeopleNumView() {
		peopleNumView = (TextView) findViewById(R.id.tv_peopleNum);

	}

	private void showLoadingAndFetch() {
		loadingDialog = new LoadingDialog(this, "正在拼命加载中...",
				R.anim.frame_anim);
		loadingDialog.show();
		// NumberLookupTask gets this activity and runs off the main thread; nothing in this class
		// dismisses the dialog opened just above.
		new Thread(new NumberLookupTask(this)).start();
	}

// 录音  &&  播放  需要的变量	
    
    Handler tickHandler = new TickHandler(this);
	ImageView voicePlayButton;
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
	VoiceRecorder voiceRecorder;
	MediaPlayer player;
	boolean playing;
	int recordState = 0;
	int targetCount = -1;
	double amplitude;
	int shownCount = 0;
	int playSeconds;
	float recordSeconds;
	int volumeStepHeight;
	int maxVolumeHeight;
	String recordPath;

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

	@SuppressLint("ClickableViewAccessibility") 
	private void setListeners() {
		voiceRecordButton.setOnTouchListener(new BuyRecordTouchListener(this));
		voicePlayButton.setOnClickListener(new BuyPlayClickListener(this));
	}

	/**
	 * Converts 4.5 dp and 65 dp to pixels, truncating with the int cast: at density 2.0 they
	 * become 9 and 130 px, at 1.5 they become 6 (from 6.75) and 97 (from 97.5).
	 */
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
	 * Finishes with no enter animation for the screen below and the close animation for this one.
	 */
	public void back(View v) {
		finish();
		overridePendingTransition(0, R.anim.activity_close);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buy);
		bindPeopleNumView();
		loadCityAndLocation();
		bindVoiceViews();
		setListeners();
		initDimensions();
	}

	/**
	 * Opens the text order form BuyA, forwarding the same city extra that BuyA.loadCity reads.
	 */
	public void wenzi(View v) {
		Intent intent = new Intent(this, BuyA.class);
		intent.putExtra("city", city);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_open, 0);
	}

}
