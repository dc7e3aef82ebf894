/*
 * Drives the three volume lights of the Bwb activity on this Handler's thread. Messages 0, 1 and 2
 * each light one bar with a freshly loaded voice_anim. Message 3 hides recordLayout and stops
 * every bar whose animation was created.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.sylaria.feimaotui.R;

/**
 * 音量图标显示控制
 */
class VoiceAnimHandler extends Handler {
	final Bwb activity;

	VoiceAnimHandler(Bwb activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Messages 0 to 2 light bars 1 to 3 only while recordState is 1, meaning still recording.
		// Message 0 also shows the record layout.
		case 0:
			activity.recordLayout.setVisibility(View.VISIBLE);
			if (activity.recordState == 1) {
				activity.light1.setVisibility(View.VISIBLE);
				// 加载动画
				activity.anim1 = AnimationUtils.loadAnimation(activity,
						R.anim.voice_anim);
				// setAnimation only attaches the animation, and startNow starts it. The stored
				// anim1 is always the latest, so message 3 cancels that one.
				activity.light1.setAnimation(activity.anim1);
				activity.anim1.startNow();
			}
			break;
		case 1:
			if (activity.recordState == 1) {
				activity.light2.setVisibility(View.VISIBLE);
				activity.anim2 = AnimationUtils.loadAnimation(activity,
						R.anim.voice_anim);
				activity.light2.setAnimation(activity.anim2);
				activity.anim2.startNow();
			}
			break;
		case 2:
			if (activity.recordState == 1) {
				activity.light3.setVisibility(View.VISIBLE);
				activity.anim3 = AnimationUtils.loadAnimation(activity,
						R.anim.voice_anim);
				activity.light3.setAnimation(activity.anim3);
				activity.anim3.startNow();
			}
			break;
		case 3:
			// Acts whatever recordState is.
			activity.recordLayout.setVisibility(View.GONE);

			// A null anim means that light was never started in this activity, so it is skipped.
			// The fields are not cleared after cancelling.
			if (activity.anim1 != null) {
				activity.light1.clearAnimation();
				activity.anim1.cancel();
				activity.light1.setVisibility(View.GONE);
			}
			if (activity.anim2 != null) {
				activity.light2.clearAnimation();
				activity.anim2.cancel();
				activity.light2.setVisibility(View.GONE);
			}
			if (activity.anim3 != null) {
				activity.light3.clearAnimation();
				activity.anim3.cancel();
				activity.light3.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}

	}
}
