/*
 * Lets the user describe an errand as typed text, a recorded clip, or both. A hold-to-record
 * button is handled by RecordTouchListener and a play toggle by VoicePlayToggleListener, and each
 * is given this activity. Most fields are package-visible, so such classes in this package can use
 * them. Two handlers drive the recording lights and the record progress. checkInput accepts the
 * step when text or a sound file is present, and encodeFileToBase64 turns the file at
 * recordFilePath into a Base64 string.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class Bwb extends BaseActivity{
	private ImageView backButton;
	private Button nextButton;
	private EditText itemEditText;
	String itemText="";
	LinearLayout voiceLayout;
	ImageView playButton;
	ProgressBar playProgress;
	TextView playTimeText;
	Button recordButton;
	RelativeLayout recordLayout;
	ImageView volumeView, light1, light2, light3;
	TextView recordTimeText;
	ProgressBar recordProgress;
	Animation anim1, anim2, anim3;
	AmrRecorder recorder;
	MediaPlayer player;
	String recordFilePath;
	//定义语音的秒数
	float recordSeconds;
	double amplitude;
	boolean isPlaying;
	String city;
	int playSeconds;
 	/**
 	 * Pixel sizes for 4.5 dp and 65 dp at the current screen density, filled in by
 	 * computeDimensions.
 	 */
 	int smallSizePx, bigSizePx;
 	int recordState=0;
 	/**
 	 * Separate from recordFilePath: checkInput looks at soundFile, while encodeFileToBase64 reads
 	 * recordFilePath.
 	 */
 	String soundFile;//录音
	Handler animationHandler=new VoiceAnimHandler(this);
	
	Handler timerHandler=new RecordProgressHandler(this);
	private void readIntent()
	{
		if(getIntent()!=null)
		{
			city=getIntent().getStringExtra("city");
		}
	}	
	//绑定按钮事件
	private void bindButtons() {
		nextButton = (Button) findViewById(R.id.bt_xiayibu);
		backButton = (ImageView) findViewById(R.id.iv_back);
		itemEditText=(EditText)findViewById(R.id.et_editText);
		nextButton.setOnClickListener(new OpenPreviewClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));

	}
	private void readTextInput()
	{
		itemText=itemEditText.getText().toString();
	}
 	
	//初始化绑定按钮
	private void initRecordViews(){
		voiceLayout=(LinearLayout) findViewById(R.id.voice_display_voice_layout);
		playButton=(ImageView) findViewById(R.id.voice_display_voice_play);
		playProgress=(ProgressBar) findViewById(R.id.voice_display_voice_progressbar);
		playTimeText=(TextView) findViewById(R.id.voice_display_voice_time);
		recordButton=(Button) findViewById(R.id.voice_record_btn);
		recordLayout=(RelativeLayout) findViewById(R.id.voice_record_layout);
		volumeView=(ImageView) findViewById(R.id.voice_recording_volume);
		light1=(ImageView) findViewById(R.id.voice_recordinglight_1);
		light2=(ImageView) findViewById(R.id.voice_recordinglight_2);
		light3=(ImageView) findViewById(R.id.voice_recordinglight_3);
		recordTimeText=(TextView) findViewById(R.id.voice_record_time);
		recordProgress=(ProgressBar) findViewById(R.id.voice_record_progressbar);
		
	}
	private void bindRecordListeners(){
		recordButton.setOnTouchListener(new RecordTouchListener(Bwb.this));
		playButton.setOnClickListener(new VoicePlayToggleListener(Bwb.this));	
	}
	private void computeDimensions(){
		// applyDimension scales dp by screen density, and the int cast truncates: at density 2.0
		// this gives 9 px and 130 px, and at 1.5, 4.5 dp gives 6.75, stored as 6.
		smallSizePx=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, getResources().getDisplayMetrics());
		bigSizePx=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics());
	}
	
	
	 /**
	  * Queues messages 0, 1 and 2 at 0, 1 and 2 seconds from now, so they reach VoiceAnimHandler
	  * one second apart.
	  */
	 final void startLightAnimation(){
		 animationHandler.sendEmptyMessageDelayed(0, 0);
		 animationHandler.sendEmptyMessageDelayed(1, 1000);
		 animationHandler.sendEmptyMessageDelayed(2, 2000);
	 }
	 /**
	  * Message 3 is sent at once. Messages 0 to 2 still pending from startLightAnimation are not
	  * removed here, so they will still arrive afterwards.
	  */
	 final void stopLightAnimation(){
		 animationHandler.sendEmptyMessage(3);
	 }

	//check user input

	public boolean checkInput()
	{
		boolean inputOK=false;
		readTextInput();
		if(!itemText.equals("")){
			inputOK=true;
		}
		else if(soundFile==null||soundFile.equals("")){
			Toast.makeText(Bwb.this, "请填写要办事项！", Toast.LENGTH_SHORT).show();
			inputOK=false;
		}
		else{
			inputOK=true;
		}	
		
		return inputOK;
	}
	/**
	 * Same chunked read as BuyB.encodeRecordToBase64, but try-with-resources closes the stream on
	 * every path. Any failure, including a null recordFilePath, returns null.
	 */
	public String encodeFileToBase64(){
		
		File file = new File(recordFilePath);
		byte[] bs;
		String base64 = null;
		try (InputStream is = new FileInputStream(file)) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = 0;
			while (-1 != (length = is.read(buffer))) {
				os.write(buffer, 0, length);
			}
			
	
			bs = Base64.encode(os.toByteArray(), Base64.DEFAULT);
			base64 = new String(bs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return base64;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题模式
		setContentView(R.layout.activity_bwb);
		// initRecordViews must come before bindRecordListeners, which attaches listeners to
		// recordButton and playButton.
		initRecordViews();//初始化控件
		bindRecordListeners();//录音监听
		computeDimensions();
		bindButtons();//绑定按钮
		readIntent();
	}	
}
