/*
 * Shows a courier's profile: face image, nickname, signature, job, phone number and points.
 * onCreate binds the views and shows the loading dialog. loadUserInfo then reads the "userId"
 * extra and starts a CourierInfoLoadTask on a new thread. That task and CourierInfoHandler both
 * receive this activity and can reach its package-private fields, while loadBitmap fetches an
 * image from the server.
 */
package com.sylaria.feimaotui.activity.mine;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.bean.CourierInfo;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class KuaiDiRen_Information extends BaseActivity{

	ImageView faceView;
	TextView nickNameView;
	TextView signatureView;
	Bitmap faceBitmap;
	CourierInfo courierData;
	String faceUrl;
	String userId;
	ProgressDialog loadingDialog;
	TextView jobView;          //职业
	TextView phoneView;        //电话号码
	TextView integralView;     //积分
	
	/**
	 * Built during field initialization with this activity, so it already exists before onCreate
	 * runs.
	 */
	Handler handler = new CourierInfoHandler(this);
	
	private void initView() {
		loadingDialog = new LoadingDialog(this, "正在拼命加载中...", R.anim.frame_anim);
		loadingDialog.show();
		faceView = (ImageView) findViewById(R.id.iv_face);
		nickNameView = (TextView) findViewById(R.id.tv_nickName);
		signatureView = (TextView) findViewById(R.id.tv_qianMing);
		jobView = (TextView) findViewById(R.id.tv_zhiYe);
		phoneView = (TextView) findViewById(R.id.tv_phoneNumber);
		integralView = (TextView) findViewById(R.id.tv_integral);
	}
	
	// 在子线程中加载用户信息
	private void loadUserInfo() {
		// Stored in a field before the worker thread starts; a missing extra leaves it null.
		userId = getIntent().getStringExtra("userId");
		new Thread(new CourierInfoLoadTask(this)).start();
	}
	
	/**
	 * 从网络加载图片
	 */
	public Bitmap loadBitmap(String url) {
		URL aURL;
		try {
			// Blocks on network I/O on the calling thread, so it must not run on the main thread.
			// The given path is appended to the server base plus "app/". On a malformed URL or an
			// I/O failure the stack trace is printed and the faceBitmap already stored (null if
			// none) is returned. A stream that cannot be decoded yields null.
			aURL = new URL(HttpUtil.server() + "app/" + url);
			InputStream is = aURL.openStream();
			faceBitmap = BitmapFactory.decodeStream(is);
			is.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return faceBitmap;
	}
	
	//返回按钮
	public void back(View view) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kuaidirn_information);
		initView();
		loadUserInfo();
	}
	
}
