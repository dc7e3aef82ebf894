/*
 * Shows the courier's profile screen with phone number, avatar, nickname, signature and job, and
 * lets the user replace the avatar. Tapping the avatar opens a dialog that either picks a gallery
 * image (request 2) or takes a camera photo into temp_photo.jpg (request 1). Both paths go through
 * startCrop, whose result (request 3) is shown, JPEG-compressed, Base64-encoded into base64Image
 * and handed to uploadTask on a new thread. The text rows open MineInforUpdateA with an inforType
 * extra, and onResume rereads those values from UserPrefs so edits appear on return.
 */
package com.sylaria.feimaotui.activity.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.bean.CourierInfo;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.service.api2.RemoteApi;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.ImageEncoder;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;
import com.sylaria.feimaotui.util.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MineInfomationA extends BaseActivity implements View.OnClickListener{
	private TextView phoneNumberView;
	private ImageView backButton;
	ImageView faceImage;
	private TextView nickNameView,signatureView,jobView;
	private LinearLayout nickNameLayout, signatureLayout,jobLayout;
	TextView integralView;

	private Dialog pickerDialog;
	/**
	 * Bitmap from the crop result in request 3; it is shown in faceImage and then encoded for
	 * upload.
	 */
	private Bitmap croppedBitmap;
	/**
	 * Camera output file on external storage; request 1 rebuilds it from the same path, so it is
	 * set even when this field no longer holds it.
	 */
	private File tempPhotoFile;
	private Bitmap faceBitmap;
	private String faceUrl;
	/**
	 * Base64 text of the cropped JPEG; it is assigned before uploadTask's thread is started.
	 */
	String base64Image;
	String phoneNumber;
	/**
	 * Assigned only when no usable face extra was passed, and before defaultFaceTask's thread is
	 * started.
	 */
	String defaultFaceUrl;
	Bitmap avatarBitmap;
	ApiResult uploadResult;
	private ProgressDialog loadingDialog;
	CourierInfo profileInfo;
	/**
	 * 界面控件的初始化
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		faceImage = (ImageView) findViewById(R.id.iv_face);
		nickNameView = (TextView) findViewById(R.id.tv_nickName);
		signatureView = (TextView) findViewById(R.id.tv_qianMing);
		jobView = (TextView) findViewById(R.id.tv_zhiYe);
		phoneNumberView = (TextView) findViewById(R.id.tv_phoneNumber);
		nickNameLayout = (LinearLayout) findViewById(R.id.ll_nickName);
		signatureLayout = (LinearLayout) findViewById(R.id.ll_qianMing);
		jobLayout = (LinearLayout) findViewById(R.id.ll_zhiYe);
		integralView = (TextView) findViewById(R.id.tv_integral);
		loadingDialog = new LoadingDialog(this,"正在拼命加载中...",R.anim.frame_anim);
		/**
		 * 为相关控件绑定事件监听器
		 */
		backButton.setOnClickListener(this);
		faceImage.setOnClickListener(this);
		nickNameLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		jobLayout.setOnClickListener(this);
	}

	/**
	 * 打开系统的裁剪图片界面对所获取的头像进行裁剪
	 * 
	 * @param uri
	 */
	@SuppressWarnings("deprecation")
	private void startCrop(Uri uri) {
		// Asks the system crop screen for a square 250x250 JPEG. With return-data set, the bitmap
		// comes back in the result Intent's "data" extra, which request 3 reads.
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true"); // 是否可裁剪
		intent.putExtra("aspectX", 1); // 宽度缩放比例
		intent.putExtra("aspectY", 1); // 高度缩放比例
		intent.putExtra("outputX", 250); // 输出图片的宽度
		intent.putExtra("outputY", 250); // 输出图片的高度
		intent.putExtra("outputFormat", "JPEG"); // 输出图片的格式
		intent.putExtra("noFaceDetection", true); // 不启用人脸识别
		intent.putExtra("return-data", true);
		// Request code 3 sends the crop result to case 3 of onActivityResult.
		startActivityForResult(intent, 3); // 启动intent
	}

	/**
	 * Built around this activity; a new thread runs it each time a crop finishes.
	 */
	Runnable uploadTask = new FaceUploadRunnable(this);
	
	/**
	 * 加载用户数据
	 */
	private void loadUserData() {
		phoneNumber = UserPrefs.getUserId(MineInfomationA.this);
		phoneNumberView.setText(phoneNumber);
		// The profile load runs on its own thread while the avatar is resolved below on the UI
		// thread.
		new Thread(new UserInfoLoadRunnable(this)).start();
		faceUrl = getIntent().getStringExtra("face");
		// The face extra may be absent or the literal text "null"; in either case the default
		// avatar is fetched instead.
		if (faceUrl != null && !"null".equals(faceUrl)){
			// A usable extra is turned into a bitmap by ImageEncoder.toBitmap and shown at once,
			// with no network call.
			faceBitmap = ImageEncoder.toBitmap(faceUrl);
			faceImage.setImageBitmap(faceBitmap);
		}else{
			// The default avatar URL is the server base plus a fixed image path.
			defaultFaceUrl  = HttpUtil.server() + "app/images/moren.jpg";
			new Thread(defaultFaceTask).start();
		}
	}
	
	
	/**
	 * 通过网络加载默认头像
	 */
	Runnable defaultFaceTask = new DefaultFaceRunnable(this);
	
	
	/**
	 * 弹出选择照片方式的弹框
	 */
	private void showAvatarDialog() {
		// The item index drives the switch below: 0 is the gallery and 1 is the camera.
		final String[] items = { "选择本地图片", "拍照" };
		pickerDialog = new AlertDialog.Builder(this)
				.setTitle("上传照片")
				.setSingleChoiceItems(items, 0,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface,
									int item) {
								Intent intent;
								switch (item) {
								case 0:
									intent = new Intent(Intent.ACTION_PICK);
									intent.setType("image/*");
									// Request code 2: the picked image's Uri comes back in data
									// and goes straight to cropping.
									startActivityForResult(intent, 2);
									break;
								case 1:
									intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									// The camera writes the full image to this file through
									// EXTRA_OUTPUT, so request 1 reads the file rather than the
									// result Intent.
									tempPhotoFile = new File(Environment
											.getExternalStorageDirectory(),
											"temp_photo.jpg");
									Uri uri = Uri.fromFile(tempPhotoFile);
									intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
									startActivityForResult(intent, 1);
									break;
								}
							}
						})
			.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).show();
	}

	/**
	 * 对调起的相关的Activity的返回结果进行操作
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception in the three cases is caught and printed, so the screen stays open, and
		// super is still called afterwards.
		try {
			switch (requestCode) {
			case 1:
				// A cancelled or failed capture leaves the avatar unchanged.
				if (resultCode != RESULT_OK) { // 取消拍照
					break;
				}
				// The photo lives on external storage, so without it there is nothing to crop and
				// only a toast is shown.
				if (RemoteApi.isExternalStorageMounted()) {
					tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
					startCrop(Uri.fromFile(tempPhotoFile));
				} else {
					Toast.makeText(MineInfomationA.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				// Backing out of the gallery gives null data, so nothing is cropped.
				if (data != null) {
					startCrop(data.getData());
				}
				break;
			case 3:
				croppedBitmap = data.getParcelableExtra("data");
				faceImage.setImageBitmap(croppedBitmap);
				// Only the camera path sets this field. Once the crop bitmap is in memory, the
				// temp file is no longer needed.
				if (tempPhotoFile != null) {
					boolean success = tempPhotoFile.delete();
					System.out.println("delete = " + success);
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Quality 100 keeps the JPEG at full quality. Base64.DEFAULT adds line breaks to
				// the encoded text.
				croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.flush();
				baos.close();
				byte[] bytes = baos.toByteArray();
				bytes = Base64.encode(bytes, Base64.DEFAULT);
				base64Image = new String(bytes);
				new Thread(uploadTask).start();
				break;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_nickName:
			// Each row opens the same editor and only the inforType value differs: nickname,
			// qianming or zhiye. The editor maps that value to its title and save method.
			Intent nickNameIntent = new Intent(MineInfomationA.this,MineInforUpdateA.class);
			nickNameIntent.putExtra("inforType", "nickname");
			startActivity(nickNameIntent);
			break;
		case R.id.ll_qianMing:
			Intent signatureIntent = new Intent(MineInfomationA.this,MineInforUpdateA.class);
			signatureIntent.putExtra("inforType", "qianming");
			startActivity(signatureIntent);
			break;
		case R.id.ll_zhiYe:
			Intent jobIntent = new Intent(MineInfomationA.this,MineInforUpdateA.class);
			jobIntent.putExtra("inforType", "zhiye");
			startActivity(jobIntent);
			break;
		case R.id.iv_face:
			showAvatarDialog();
			break;
		default:
			break;
		}
	}
	
	
	Handler handler = new MineInfomationHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_information);
		// initViews must run first, because loadUserData writes to phoneNumberView and faceImage.
		initViews();
		loadUserData();
	}
	
	
	@Override
	protected void onResume() {
		// Runs every time the screen is shown, including on return from MineInforUpdateA, so saved
		// edits show up.
		String nickName = UserPrefs.getNickname(MineInfomationA.this);
		String signature = UserPrefs.getSignature(MineInfomationA.this);
		String job = UserPrefs.getJob(MineInfomationA.this);
		// The stored text "null" means no value: the nickname shows blank, while the signature and
		// job show placeholder text.
		if(!"null".equals(nickName)){
    		nickNameView.setText(nickName);
    	}else{
    		nickNameView.setText("");
    	}
		if(!"null".equals(signature)){
    		signatureView.setText(signature);
    	}else{
    		signatureView.setText("这个家伙很懒,什么都没有留下！");
    	}
    	if(!"null".equals(job)){
    		jobView.setText(job);
    	}else{
    		jobView.setText("无职业");
    	}
		super.onResume();
	}
}
