/*
 * Handles Buy's recording messages using the same page fields as BuyRecordTimerTask and the touch
 * listener. Message 0 stops the recording once, sets recordState to 2 and shows the playback
 * panel. Message 1 redraws time and volume. Volume uses ReleaseRecordHandler.VOLUME_BANDS, but
 * leaves the height as it was when the amplitude lands exactly on a band.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.sylaria.feimaotui.R;

import java.io.IOException;

/**
 * Buy 的录音显示：BuyRecordTimerTask 每 200 ms 发 1（时间与音量），录满 60 秒发 0（停止录音并显示试听），
 * 与 BuyA 的 BuyAUiHandler 相同。
 */
class TickHandler extends Handler {

    final Buy page;

    TickHandler(Buy page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // This guard makes a repeated stop message harmless once the recording has left
                // state 1.
                if (page.recordState != 1)
                    break;
                page.stopRecordAnimation();
                page.recordState = 2;
                try {
                    page.voiceRecorder.stop();
                    page.amplitude = 0;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                page.voiceRecordLayout.setVisibility(View.GONE);
                page.voiceRecordButton.setVisibility(View.GONE);
                page.voiceDisplayLayout.setVisibility(View.VISIBLE);
                page.voicePlayButton.setImageResource(R.drawable.globle_player_btn_play);
                // The bar's maximum is recordSeconds truncated to whole seconds.
                page.voiceDisplayProgress.setMax((int) page.recordSeconds);
                page.voiceDisplayProgress.setProgress(0);
                page.voiceDisplayTime.setText((int) page.recordSeconds + "″");
                break;
            case 1:
                page.recordProgress.setProgress((int) page.recordSeconds);
                page.recordTimeView.setText((int) page.recordSeconds + "″");
                ViewGroup.LayoutParams params = page.recordingVolume.getLayoutParams();
                // 音量分档，与 BuyAUiHandler 相同
                // （正好落在分界上时保持原高度）
                double[] bands = ReleaseRecordHandler.VOLUME_BANDS;
                int level = 0;
                while (level < bands.length && page.amplitude > bands[level]) {
                    level++;
                }
                if (level == bands.length) {
                    params.height = page.maxVolumeHeight;
                } else if (page.amplitude < bands[level]) {
                    params.height = page.volumeStepHeight * (level + 1);
                }
                page.recordingVolume.setLayoutParams(params);
                break;
        }
    }
}
