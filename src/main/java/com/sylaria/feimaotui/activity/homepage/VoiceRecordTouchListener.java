/*
 * Runs hold-to-talk recording for ReleaseA, with this object acting both as the touch listener and
 * as the timer thread body. A press creates a new AmrRecorder on a fresh path and starts run() on
 * its own thread. The timer and the touch handler share ReleaseA's voiceState, recordLength,
 * amplitude and recorder, and voiceState is what stops the loop. A release either hands off to
 * recordHandler or throws the take away and resets the display.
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
 * ReleaseA 的按住录音（同 Bwb 的 RecordTouchListener 与 RecordTimerRunnable）：voiceState 1 为录音中，
 * 2 为已保留录音，0 为过短作废。录音中每 200 ms 计时 0.2 秒（recordLength）并读音量（amplitude），
 * 交 recordHandler 显示；录满 60 秒或松开时超过 2 秒，由 recordHandler 的消息 0 停止并显示试听。
 */
class VoiceRecordTouchListener implements View.OnTouchListener, Runnable
{
    final ReleaseA page;

    VoiceRecordTouchListener(ReleaseA page)
    {
        this.page = page;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A second DOWN while recording is ignored, so only one recorder and one timer
                // thread exist at a time.
                if (page.voiceState == 1)
                {
                    break;
                }
                page.voiceState = 1;
                page.startRecordAnimation();
                // Every press gets a new UUID file name, so earlier takes are never overwritten.
                page.audioPath = "/sdcard/KaiXin/Record/" + UUID.randomUUID().toString() + ".amr";
                page.recorder = new AmrRecorder(page.audioPath);
                try
                {
                    page.recorder.start();
                }
                catch (IOException e)
                {
                    // A failed start is only printed; the timer thread still starts and still
                    // polls the same recorder.
                    e.printStackTrace();
                }
                new Thread(this).start();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (page.voiceState != 1)
                {
                    break;
                }
                if (page.recordLength > 2)
                {
                    // This calls handleMessage directly rather than posting, so the stop runs
                    // synchronously on the touch thread before this method returns.
                    page.recordHandler.handleMessage(Message.obtain(page.recordHandler, 0));
                    break;
                }
                page.stopRecordAnimation();
                // Setting voiceState to 0 makes the timer loop exit at its next check, after at
                // most one 200 ms sleep.
                page.voiceState = 0;
                try
                {
                    page.recorder.stopRecord();
                    // Amplitude is zeroed only if stopRecord did not throw.
                    page.amplitude = 0;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                Toast.makeText(page, "录音时间过短,必须大于2秒", Toast.LENGTH_SHORT).show();
                page.recordLength = 0;
                page.recordTimeText.setText("0″");
                page.recordProgress.setProgress(0);
                ViewGroup.LayoutParams params = page.recordVolumeView.getLayoutParams();
                params.height = 0;
                page.recordVolumeView.setLayoutParams(params);
                break;
            default:
                break;
        }
        // Returning false lets the view's own onTouchEvent run, so UP and CANCEL arrive only if
        // that view consumes DOWN.
        return false;
    }

    /** 计时器 */
    @Override
    public void run()
    {
        page.recordLength = 0;
        while (page.voiceState == 1)
        {
            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                return;
            }
            // 60 seconds is 300 ticks of 0.2, and a release needs recordLength above 2, which is
            // about ten ticks.
            page.recordLength += 0.2f;
            if (page.recordLength >= 60)
            {
                // At the limit, message 0 is sent and the thread returns without reading
                // amplitude, leaving the stop to recordHandler.
                page.recordHandler.sendEmptyMessage(0);
                return;
            }
            page.amplitude = page.recorder.getAmplitude();
            page.recordHandler.sendEmptyMessage(1);
        }
    }
}
