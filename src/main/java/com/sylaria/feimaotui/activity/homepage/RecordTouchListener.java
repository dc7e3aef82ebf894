/*
 * Touch down starts a new recording file and a RecordTimerRunnable thread that advances
 * recordSeconds. Touch release either hands the recording to timerHandler or discards it and
 * resets the meter. recordState, recordSeconds, recorder and amplitude live in Bwb and are shared
 * with the timer and handler.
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
 * Bwb 的按住录音（同 Buy 的 BuyRecordTouchListener）：recordState 1 为录音中，2 为已保留录音，0 为过短作废。
 * 松开时录音超过 2 秒，就交给录满 60 秒时也走的 RecordProgressHandler：停止、显示试听，并把录音转成 soundFile 交给 Bwb2。
 */
class RecordTouchListener implements View.OnTouchListener {

    final Bwb activity;

    RecordTouchListener(Bwb activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second press while recording is ignored, so the running recorder is never
                // replaced.
                if (activity.recordState == 1)
                    break;
                activity.startLightAnimation();
                activity.recordState = 1;
                // Each take gets a new UUID-named file; AmrRecorder creates the directory when
                // needed.
                activity.recordFilePath = "/sdcard/KaiXin/Record/"
                        + UUID.randomUUID().toString() + ".amr";
                activity.recorder = new AmrRecorder(activity.recordFilePath);
                try {
                    activity.recorder.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                new Thread(new RecordTimerRunnable(this)).start();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (activity.recordState != 1)
                    break;
                // The test is strictly greater than 2, so a count of exactly 2 is discarded and 3
                // is kept.
                if (activity.recordSeconds > 2) {
                    // Calls handleMessage directly with what 0, which is the same stop-and-preview
                    // path the 60-second limit uses.
                    activity.timerHandler.handleMessage(Message.obtain(activity.timerHandler, 0));
                    break;
                }
                activity.stopLightAnimation();
                activity.recordState = 0;
                try {
                    activity.recorder.stopRecord();
                    activity.amplitude = 0;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Toast.makeText(activity, "录音时间过短,必须大于2秒",
                        Toast.LENGTH_SHORT).show();
                activity.recordSeconds = 0;
                activity.recordTimeText.setText("0″");
                activity.recordProgress.setProgress(0);
                // Collapses the volume bar to zero height.
                ViewGroup.LayoutParams params = activity.volumeView.getLayoutParams();
                params.height = 0;
                activity.volumeView.setLayoutParams(params);
                break;
        }
        // Returning false leaves the touch event unconsumed.
        return false;
    }
}
