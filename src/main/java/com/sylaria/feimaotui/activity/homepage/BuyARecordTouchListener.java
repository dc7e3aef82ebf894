/*
 * Touch down starts a new recording file and a BuyARecordTimerTask thread that advances
 * recordSeconds. Touch release either hands the recording to recordHandler or throws it away and
 * resets the meter. recordState, recordSeconds, voiceRecorder and amplitude all live in BuyA and
 * are shared with the timer and the handler.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.IOException;
import java.util.UUID;

/**
 * BuyA 的按住录音（同 Buy 的 BuyRecordTouchListener）：recordState 1 为录音中，2 为已保留录音，0 为过短作废。
 * 松开时录音超过 2 秒，就交给录满 60 秒时也走的 BuyAUiHandler：停止、显示试听，并把录音转成 voiceBase64 以便发布。
 */
class BuyARecordTouchListener implements View.OnTouchListener {

    final BuyA owner;

    BuyARecordTouchListener(BuyA buyA) {
        owner = buyA;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second press while recording is ignored, so a second recorder is never started
                // over the running one.
                if (owner.recordState == 1)
                    break;
                owner.startRecordAnimation();
                owner.recordState = 1;
                // A random UUID name gives each take its own file; AmrRecorder creates the
                // directory if it is missing.
                owner.voiceFilePath = "/sdcard/KaiXin/Record/"
                        + UUID.randomUUID().toString() + ".amr";
                owner.voiceRecorder = new AmrRecorder(owner.voiceFilePath);
                try {
                    owner.voiceRecorder.start();
                } catch (IOException e) {
                    // A failed start is only printed, so recordState stays 1 and the timer thread
                    // below still starts.
                    e.printStackTrace();
                }
                new Thread(new BuyARecordTimerTask(this)).start();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (owner.recordState != 1)
                    break;
                // The test is strictly greater than 2, so a count of exactly 2 is discarded and 3
                // is kept.
                if (owner.recordSeconds > 2) {
                    // Calls handleMessage directly on this thread with what 0, which is the same
                    // stop-and-show path the 60-second limit takes.
                    owner.recordHandler.handleMessage(Message.obtain(owner.recordHandler, 0));
                    break;
                }
                owner.stopRecordAnimation();
                owner.recordState = 0;
                try {
                    owner.voiceRecorder.stop();
                    owner.amplitude = 0;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Toast.makeText(owner, "录音时间过短,必须大于2秒",
                        Toast.LENGTH_SHORT).show();
                owner.recordSeconds = 0;
                owner.recordTimeView.setText("0″");
                owner.recordProgress.setProgress(0);
                // Collapses the volume bar to zero height.
                ViewGroup.LayoutParams params = owner.recordingVolume
                        .getLayoutParams();
                params.height = 0;
                owner.recordingVolume.setLayoutParams(params);
                break;
        }
        // Returning false leaves the touch event unconsumed.
        return false;
    }
}
