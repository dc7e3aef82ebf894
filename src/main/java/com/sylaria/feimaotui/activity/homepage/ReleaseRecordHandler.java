/*
 * Updates ReleaseA's recording meter and finishes the recording. Message 0 moves voiceState from 1
 * to 2, stops the recorder and swaps the record panel for the playback panel. Message 1 redraws
 * elapsed time and a volume bar whose height is derived from page.amplitude. VOLUME_BANDS is
 * shared with TickHandler.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.sylaria.feimaotui.R;

import java.io.IOException;

/**
 * ReleaseA 的录音进度（同 Bwb 的 RecordProgressHandler）：1 每 200 ms 更新时间与音量；
 * 0 停止录音（录满 60 秒，或松开时已超过 2 秒），显示试听，并把录音编码为提交时的语音说明
 * （voiceBase64，提交时作为 voiceExplain 发出）。
 */
class ReleaseRecordHandler extends Handler
{
    /**
     * Ascending amplitude thresholds; 13 entries give levels 0 through 13, where 13 means louder
     * than every band.
     */
    static final double[] VOLUME_BANDS = { 200, 400, 800, 1600, 3200, 5000, 7000, 10000, 14000, 17000,
            20000, 24000, 28000 };

    final ReleaseA page;

    ReleaseRecordHandler(ReleaseA page)
    {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 0:
                // The guard makes a second message 0, e.g. from both the timer and the release, do
                // nothing after the first has stopped the recording.
                if (page.voiceState != 1)
                {
                    break;
                }
                page.stopRecordAnimation();
                page.voiceState = 2;
                try
                {
                    page.recorder.stopRecord();
                    page.amplitude = 0;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                page.voiceRecordLayout.setVisibility(View.GONE);
                page.voiceRecordButton.setVisibility(View.GONE);
                page.voiceLayout.setVisibility(View.VISIBLE);
                page.voicePlayButton.setImageResource(R.drawable.yuyin3);
                // The cast drops the fraction, e.g. a recordLength of 4.8 shows as 4″ with a
                // maximum of 4.
                page.voiceProgress.setMax((int) page.recordLength);
                page.voiceProgress.setProgress(0);
                page.voiceTimeText.setText((int) page.recordLength + "″");
                // Encoding runs only after the recorder has been stopped and released, so it reads
                // the finished file.
                page.voiceBase64 = page.encodeAudioFile();
                break;
            case 1:
                page.recordProgress.setProgress((int) page.recordLength);
                page.recordTimeText.setText((int) page.recordLength + "″");
                // 音量分档：每高一档音量条加高 volumeStepHeight，最高为 maxVolumeHeight
                ViewGroup.LayoutParams params = page.recordVolumeView.getLayoutParams();
                int level = 0;
                // Counts the bands the amplitude exceeds, e.g. 900 passes 200, 400 and 800 and
                // stops at 1600, giving level 3; exactly 200 gives level 0.
                while (level < VOLUME_BANDS.length && page.amplitude > VOLUME_BANDS[level])
                {
                    level++;
                }
                // Level 3 gives 4 × volumeStepHeight and level 0 gives one step, while amplitude
                // above 28000 reaches level 13 and uses maxVolumeHeight.
                params.height = level == VOLUME_BANDS.length ? page.maxVolumeHeight : page.volumeStepHeight * (level + 1);
                page.recordVolumeView.setLayoutParams(params);
                break;
            default:
                break;
        }
    }
}
