/*
 * Updates the Bwb activity's recording views from messages, on the thread of this Handler's
 * Looper. Message 1 refreshes the elapsed-time bar, its label and a volume bar whose height steps
 * with the last stored amplitude. Message 0 stops recording once, stores the encoded file in
 * soundFile, and swaps the record controls for the playback controls. Both cases read
 * recordSeconds and amplitude, which the sender writes before posting.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.sylaria.feimaotui.R;

import java.io.IOException;

/**
 * 录音进度及大小控制
 */
class RecordProgressHandler extends Handler {
	final Bwb activity;

	RecordProgressHandler(Bwb activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// The recordState check makes only the first stop message act. Raising it past 1 also
			// ends the timer loop in RecordTimerRunnable.
			if (activity.recordState == 1) {
				activity.stopLightAnimation();
				activity.recordState += 1;
				try {
					activity.recorder.stopRecord();
					activity.amplitude = 0;
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Runs even when stopRecord threw, because the catch only prints the stack trace.
				activity.soundFile = activity.encodeFileToBase64();
				
				activity.recordLayout.setVisibility(View.GONE);
				activity.recordButton.setVisibility(View.GONE);
				activity.voiceLayout.setVisibility(View.VISIBLE);
				activity.playButton.setImageResource(R.drawable.yuyin3);
				// The playback maximum and its label are the recorded length truncated to whole
				// seconds, so 12.8 s gives a max of 12 and the label 12″.
				activity.playProgress.setMax((int) activity.recordSeconds);
				activity.playProgress.setProgress(0);
				activity.playTimeText.setText((int) activity.recordSeconds + "″");
				
			}
			break;

		case 1:
			activity.recordProgress.setProgress((int) activity.recordSeconds);
			activity.recordTimeText.setText((int) activity.recordSeconds + "″");
			
			// The height comes from amplitude bands. Below 200 it is one smallSizePx, each later
			// band adds one unit up to 13, and above 28000 it is bigSizePx. For example, amplitude
			// 1000 falls in 800–1600 and gets 4 units.
			ViewGroup.LayoutParams layoutParams = activity.volumeView.getLayoutParams();
			
			if (activity.amplitude < 200) {
				layoutParams.height = activity.smallSizePx;
			} else if (activity.amplitude > 200 && activity.amplitude < 400) {
				layoutParams.height = activity.smallSizePx * 2;
			} else if (activity.amplitude > 400 && activity.amplitude < 800) {
				layoutParams.height = activity.smallSizePx * 3;
			} else if (activity.amplitude > 800 && activity.amplitude < 1600) {
				layoutParams.height = activity.smallSizePx * 4;
			} else if (activity.amplitude > 1600 && activity.amplitude < 3200) {
				layoutParams.height = activity.smallSizePx * 5;
			} else if (activity.amplitude > 3200 && activity.amplitude < 5000) {
				layoutParams.height = activity.smallSizePx * 6;
			} else if (activity.amplitude > 5000 && activity.amplitude < 7000) {
				layoutParams.height = activity.smallSizePx * 7;
			} else if (activity.amplitude > 7000 && activity.amplitude < 10000) {
				layoutParams.height = activity.smallSizePx * 8;
			} else if (activity.amplitude > 10000 && activity.amplitude < 14000) {
				layoutParams.height = activity.smallSizePx * 9;
			} else if (activity.amplitude > 14000 && activity.amplitude < 17000) {
				layoutParams.height = activity.smallSizePx * 10;
			} else if (activity.amplitude > 17000 && activity.amplitude < 20000) {
				layoutParams.height = activity.smallSizePx * 11;
			} else if (activity.amplitude > 20000 && activity.amplitude < 24000) {
				layoutParams.height = activity.smallSizePx * 12;
			} else if (activity.amplitude > 24000 && activity.amplitude < 28000) {
				layoutParams.height = activity.smallSizePx * 13;
			} else if (activity.amplitude > 28000) {
				layoutParams.height = activity.bigSizePx;
			}
			
			// The params are set back on the view so the changed height triggers a new layout.
			activity.volumeView.setLayoutParams(layoutParams);
			
			break;

		default:
			break;
		}

	}
}
