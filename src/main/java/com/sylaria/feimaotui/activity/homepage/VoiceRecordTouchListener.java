package com.sylaria.feimaotui.activity.homepage;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.IOException;
import java.util.UUID;

/**
 * ReleaseA 的按住录音（同 Bwb 的 RecordTaskHolder 与 RecordTimerRunnable）：voiceState 1 为录音中，
 * 2 为已保留录音，0 为过短作废。录音中每 200 ms 计时 0.2 秒（weightValue）并读音量（distanceValue），
 * 交 uploadHandler 显示；录满 60 秒或松开时超过 2 秒，由 uploadHandler 的消息 0 停止并显示试听。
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
                if (page.voiceState == 1)
                {
                    break;
                }
                page.voiceState = 1;
                page.startRecordAnimation();
                page.audioPath = "/sdcard/KaiXin/Record/" + UUID.randomUUID().toString() + ".amr";
                page.expressJsonLoader = new AmrRecorder(page.audioPath);
                try
                {
                    page.expressJsonLoader.start();
                }
                catch (IOException e)
                {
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
                if (page.weightValue > 2)
                {
                    page.uploadHandler.handleMessage(Message.obtain(page.uploadHandler, 0));
                    break;
                }
                page.stopRecordAnimation();
                page.voiceState = 0;
                try
                {
                    page.expressJsonLoader.stopRecord();
                    page.distanceValue = 0;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                Toast.makeText(page, "录音时间过短,必须大于2秒", Toast.LENGTH_SHORT).show();
                page.weightValue = 0;
                page.recordTimeText.setText("0″");
                page.recordProgress.setProgress(0);
                ViewGroup.LayoutParams params = page.recordVolumeView.getLayoutParams();
                params.height = 0;
                page.recordVolumeView.setLayoutParams(params);
                break;
            default:
                break;
        }
        return false;
    }

    /** 计时器 */
    @Override
    public void run()
    {
        page.weightValue = 0;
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
            page.weightValue += 0.2f;
            if (page.weightValue >= 60)
            {
                page.uploadHandler.sendEmptyMessage(0);
                return;
            }
            page.distanceValue = page.expressJsonLoader.getAmplitude();
            page.uploadHandler.sendEmptyMessage(1);
        }
    }
}
