/*
 * Main profile tab: shows the user's face, nickname, points and balance, and opens the other
 * personal screens. On every onResume, loadUserInfo fills a UserInfo from UserPrefs and runs
 * MineFullLoadTask on a new thread. The Runnables and MineInfoHandler are all built with this
 * activity and can reach its package-private fields, such as face, faceBitmap, integral and
 * balance, which the click handlers read when they start child screens. Two back presses within
 * two seconds stop LongRunningService and end the process.
 */
package com.sylaria.feimaotui.activity.mine;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.bean.UserInfo;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.service.updatalocation.LongRunningService;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.ExitSysApplication;
import com.sylaria.feimaotui.util.ImageEncoder;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;

@SuppressLint("HandlerLeak")
public class MineA extends BaseActivity implements OnClickListener {
	
	String faceUrl;
	String nickname;
	String creditRating;
	String courierStatus;
	
	UserInfo userInfo;
	
	String integral;
	String balance;
	String face;
	
	Bitmap faceBitmap;
	ProgressDialog loadingDialog;
	
	private ImageView messageView;
	ImageView faceView;
	private ImageView levelView;
	TextView integralView;
	TextView balanceView;
	TextView nickNameView;
	
	private LinearLayout applyCourierLayout;
	private LinearLayout integralLayout;
	private LinearLayout balanceLayout;
	private LinearLayout fadanLayout;
	private LinearLayout jiedanLayout;
	private LinearLayout problemLayout;
	private LinearLayout adviceLayout;
	private LinearLayout setUpLayout;
	
	ApiResult loginResult;
	ApiResult statusResult;
	Intent intent;
	
	/**
	 * Each Runnable is created once per activity and reused; every start wraps it in a new Thread.
	 */
	Runnable faceTask = new MineFaceLoadTask(this);
	Runnable userInfoTask = new MineFullLoadTask(this);
	Runnable applyTask = new MineCourierStatusTask(this);
	Handler handler = new MineInfoHandler(this);
	/**记录用户首次点击返回键的时间*/
	private long lastBackTime = 0;
	
	private void initView() {
		messageView = (ImageView) findViewById(R.id.iv_message);
		faceView = (ImageView) findViewById(R.id.iv_face);
		levelView = (ImageView) findViewById(R.id.iv_mineLevel);
		applyCourierLayout = (LinearLayout) findViewById(R.id.ll_mine_applycourier);
		
		balanceView = (TextView) findViewById(R.id.tv_balance);
		nickNameView = (TextView) findViewById(R.id.tv_nickName);
		integralView = (TextView) findViewById(R.id.tv_mineIntegral);
		integralLayout = (LinearLayout) findViewById(R.id.ll_integral);
		balanceLayout = (LinearLayout) findViewById(R.id.ll_balance);
		fadanLayout = (LinearLayout) findViewById(R.id.ll_mineFaDan);
		jiedanLayout = (LinearLayout) findViewById(R.id.ll_mineJieDan);
		adviceLayout = (LinearLayout) findViewById(R.id.ll_adviceAndFeedBack);
		problemLayout = (LinearLayout) findViewById(R.id.ll_commonProblem);
		setUpLayout = (LinearLayout) findViewById(R.id.ll_setUp);
		loadingDialog = new LoadingDialog(this, "正在拼命加载中...", R.anim.frame_anim);

		messageView.setOnClickListener(this);
		faceView.setOnClickListener(this);
		levelView.setOnClickListener(this);
		
		integralLayout.setOnClickListener(this);
		balanceLayout.setOnClickListener(this);
		applyCourierLayout.setOnClickListener(this);
		
		fadanLayout.setOnClickListener(this);
		jiedanLayout.setOnClickListener(this);
		problemLayout.setOnClickListener(this);
		adviceLayout.setOnClickListener(this);
		setUpLayout.setOnClickListener(this);
	}

	// 在子线程中加载用户信息
	private void loadUserInfo() {
		// A fresh UserInfo is built on each call and filled from stored preferences on the main
		// thread before the worker starts.
		userInfo = new UserInfo();
		userInfo.setUserId(UserPrefs.getUserId(this));
		userInfo.setPassword(UserPrefs.getPassword(this));
		userInfo.setLocalAddress(UserPrefs.getLocalAddress(this));
		userInfo.setLocalLongitude(UserPrefs.getLocalLongitude(this));
		// Because this runs from onResume, the data is reloaded every time the screen returns to
		// the foreground.
		new Thread(userInfoTask).start();
	}
	
	//处理点击返回键事件
	private void handleBackPress(){
		// lastBackTime starts at 0, so the first press always takes the toast branch. Example: a
		// press at t=10000 ms shows the toast and stores 10000. A press at 11500 is 1500 ms later,
		// which is not over 2000, so the app exits. A press at 12500 would instead show the toast
		// again and restart the window.
		if ((System.currentTimeMillis() - lastBackTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackTime = System.currentTimeMillis();
		} else {
			// System.exit(0) ends the process at once, so the service is stopped and the activity
			// finished before it.
			stopService(new Intent(this, LongRunningService.class));
			finish();
			System.exit(0);
		}
	}
	
	/**
	 * 把获取的图片转换为圆形的形式
	 */
	public Bitmap toCircleBitmap(Bitmap bitmap) {
		// The square side is the smaller dimension. A rounded rectangle whose radii are half that
		// side is a circle in the top-left corner, and SRC_IN keeps source pixels only where that
		// circle was drawn. The whole source is scaled into the square, while the output keeps the
		// input's full size with the rest transparent. Example: a 200x100 input gives a 100x100
		// square and a radius of 50, drawn in a 200x100 output.
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		int rectWidth = bmpWidth;
		int rectHeight = bmpHeight;
		if (bmpWidth > bmpHeight) {
			rectWidth = bmpHeight;
		} else {
			rectHeight = bmpWidth;
		}
		Bitmap output = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		final RectF rectF = new RectF(0, 0, rectWidth, rectHeight);
		canvas.drawRoundRect(rectF, rectWidth / 2, rectHeight / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, null, rectF, paint);
		return output;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_message:
			startActivity(new Intent(MineA.this, MineMessageA.class));
			// Every navigation branch applies the transition through getParent(), so MineA must be
			// hosted inside a parent activity; with no parent the call throws
			// NullPointerException.
			getParent().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		case R.id.ll_mine_applycourier:
			// Each tap starts another thread running the same applyTask.
			new Thread(applyTask).start();
			break;
		case R.id.iv_face: {
			Intent intent = new Intent(MineA.this, MineInfomationA.class);
			// face is compared with the text "null", not with a null reference. When it differs,
			// ImageEncoder's encoding of the current faceBitmap is sent under "face"; otherwise
			// the string itself is passed.
			if (!"null".equals(face)) {
				ImageEncoder.encode(faceBitmap);// 编码
				intent.putExtra("face", ImageEncoder.encode(faceBitmap));
			} else {
				intent.putExtra("face", face);
			}
			startActivity(intent);
			getParent().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		}
		case R.id.iv_mineLevel: {
			Intent intent = new Intent(MineA.this, MineInfomationA.class);
			startActivity(intent);
			getParent().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		}
		case R.id.ll_balance: {
			Intent intent = new Intent(MineA.this, MineBalanceA.class);
			// The extra carries whatever string the field holds at click time, which is null until
			// something assigns it.
			intent.putExtra("balance", balance);
			startActivity(intent);
			getParent().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		}
		case R.id.ll_integral: {
			Intent intent = new Intent(MineA.this, MineIntegralA.class);
			intent.putExtra("mineIntegral",integral);
			startActivity(intent);
			getParent().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		}
		case R.id.ll_mineFaDan: {
			Intent intent = new Intent(MineA.this, MineFaDanA.class);
			intent.putExtra("what_from", "MineFadan");
			startActivity(intent);
			getParent().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		}
		case R.id.ll_mineJieDan: {
			Intent intent = new Intent(MineA.this, MineJieDanA.class);
			intent.putExtra("what_from", "MineJiedan");
			startActivity(intent);
			getParent().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		}
		case R.id.ll_adviceAndFeedBack:
			startActivity(new Intent(MineA.this,MineAdviceA.class));
			getParent().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		case R.id.ll_commonProblem:
			startActivity(new Intent(MineA.this,MineProblemA.class));
			getParent().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		case R.id.ll_setUp:
			startActivity(new Intent(MineA.this,MineSetUpA.class));
			getParent().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		initView();
		
		ExitSysApplication.getInstance().addActivity(this);// 把此activity交给ExitSysApplication管理
	}
	
	/**捕获用户按下手机的Back按钮事件*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN of the back key reaches handleBackPress, so one physical press
		// counts once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN  ) {
		    handleBackPress();
			return true;// 捕获不再执行父类方法
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadUserInfo();
	}
	
}
