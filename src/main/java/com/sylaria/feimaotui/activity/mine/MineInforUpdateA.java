/*
 * Edits one profile field, chosen by the inforType extra that MineInfomationA sends: nickname,
 * signature or job. initViews sets the title from that extra. Save reads the EditText into the
 * matching field and refuses an empty value with a toast; otherwise it shows the loading dialog
 * and runs saveTask on a new thread. Any inforType other than nickname or qianming is treated as
 * job, both for the title and for which save method runs.
 */
package com.sylaria.feimaotui.activity.mine;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;

public class MineInforUpdateA extends BaseActivity implements View.OnClickListener{
	private ImageView backButton;
	private EditText inputEdit;
	private TextView saveView,titleView;
	String inforType;
	String signature;
	String job;
	SharedPreferences prefs;
	ProgressDialog loadingDialog;
	String nickName;
	ApiResult helper;
	
	/**
	 * 初始化界面控件
	 */
	private void initViews(){
		// The extra must be read before the title is chosen; a missing extra gives null, which
		// falls through to the job title.
		inforType = getIntent().getStringExtra("inforType");
		titleView = (TextView) findViewById(R.id.tv_updateType);
		if("nickname".equals(inforType)){
			titleView.setText("昵称");
		}else if("qianming".equals(inforType)){
			titleView.setText("签名");
		}else{
			titleView.setText("职业");
		}
		backButton = (ImageView) findViewById(R.id.iv_back);
		inputEdit = (EditText) findViewById(R.id.et_nickName);
		saveView = (TextView) findViewById(R.id.tv_save);
		loadingDialog = new LoadingDialog(this,"正在拼命加载中...",R.anim.frame_anim);
		backButton.setOnClickListener(this);
		saveView.setOnClickListener(this);
	}
	
	
	/**
	 * One runnable is shared by all three save paths; each path fills only its own field before
	 * the thread starts.
	 */
	Runnable saveTask = new ProfileSaveRunnable(this);
	
	
	/**
	 * 保存职业信息
	 */
	private void saveJob(){
		job = inputEdit.getText().toString();
		// Only an empty string is refused, so text made only of spaces is still saved.
		if("".equals(job)){
			Toast.makeText(getApplicationContext(),"职业不能为空！",Toast.LENGTH_LONG).show();
		}else{
			// The dialog is shown before the background thread starts, so it covers the whole
			// save.
			loadingDialog.show();
			new Thread(saveTask).start();
		}
	}
	
	
	/**
	 * 保存签名信息
	 */
	private void saveSignature(){
		signature = inputEdit.getText().toString();
		if("".equals(signature)){
			Toast.makeText(getApplicationContext(),"签名不能为空！",Toast.LENGTH_LONG).show();
		}else{
			loadingDialog.show();
			new Thread(saveTask).start();
		}
	}
	
	
	/**
	 * 保存昵称信息
	 */
	private void saveNickName(){
		nickName = inputEdit.getText().toString();
		if("".equals(nickName)){
			Toast.makeText(getApplicationContext(),"缺少昵称！",Toast.LENGTH_LONG).show();
		}else{
			loadingDialog.show();
			new Thread(saveTask).start();
		}
	}
	
	
	/**
	 * 事件处理方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_save:
			// Uses the same inforType mapping as initViews, so the title and the saved field
			// always agree.
			if("nickname".equals(inforType)){
				saveNickName();
			}else if("qianming".equals(inforType)){
				saveSignature();
			}else{
				saveJob();
			}
			break;
		default:
			break;
		}
	}

	Handler handler = new ProfileUpdateHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_nickname);
		initViews();
	}
	
}
