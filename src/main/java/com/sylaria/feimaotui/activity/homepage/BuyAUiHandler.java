/*
 * Handles recording messages for BuyA on the handler's thread. Message 0 finishes a recording that
 * is still running: it stops the animation and the recorder, sets recordState to 2, stores the
 * audio as Base64 in voiceBase64 and replaces the recording panel with the playback panel. Message
 * 1 refreshes the elapsed-time bar and label, and sets the height of the volume bar from the last
 * stored amplitude. Both messages read recordSeconds and amplitude from the owner.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.sylaria.feimaotui.R;

import java.io.IOException;

/**
 * 录音图像
 */
class BuyAUiHandler extends Handler {

    /**
     * BuyA instance whose recording state and views this handler updates.
     */
    final BuyA owner;

    BuyAUiHandler(BuyA buyA) {
        owner = buyA;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // 停止录音动画
                if (owner.recordState != 1)
                    break;
                // 发送停止消息
                owner.stopRecordAnimation();
                // 修改状态
                owner.recordState = 2;

                // recordState is already 2 at this point, so a repeated message 0 is ignored and
                // any timer loop conditioned on state 1 ends.
                try {
                    owner.voiceRecorder.stop();
                    // amplitude is reset only if stop returns normally; an IOException leaves the
                    // last value in place.
                    owner.amplitude = 0;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The audio is encoded after the stop attempt, including when stop threw.
                owner.voiceBase64 = owner.readAudioAsBase64();
                owner.voiceRecordLayout.setVisibility(View.GONE);
                owner.voiceRecordButton.setVisibility(View.GONE);
                owner.voiceDisplayLayout
                        .setVisibility(View.VISIBLE);
                owner.voicePlayButton
                        .setImageResource(R.drawable.globle_player_btn_play);
                // The bar and the label use whole seconds, so 7.8 s shows as 7″.
                owner.voiceDisplayProgress.setMax((int) owner.recordSeconds);
                // Playback display starts at 0, and the bar's max matches the label set below.
                owner.voiceDisplayProgress.setProgress(0);
                owner.voiceDisplayTime.setText((int) owner.recordSeconds
                        + "″");

                break;
            case 1:
                // 更新显示
                owner.recordProgress.setProgress((int) owner.recordSeconds);
                owner.recordTimeView.setText((int) owner.recordSeconds + "″");

                // The view's existing params object is changed in place and then set back, which
                // applies the new height to the view.
                ViewGroup.LayoutParams params = owner.recordingVolume
                        .getLayoutParams();

                // Bar height steps up by volumeStepHeight for each amplitude band. For example,
                // 1000 gives 4 × volumeStepHeight, and anything above 28000 uses maxVolumeHeight. An
                // amplitude exactly on a bound (200, 400 …) matches no branch and keeps the
                // previous height.
                if (owner.amplitude < 200) {
                    params.height = owner.volumeStepHeight;
                } else if (owner.amplitude > 200
                        && owner.amplitude < 400) {
                    params.height = owner.volumeStepHeight * 2;
                } else if (owner.amplitude > 400
                        && owner.amplitude < 800) {

                    params.height = owner.volumeStepHeight * 3;
                } else if (owner.amplitude > 800
                        && owner.amplitude < 1600) {
                    params.height = owner.volumeStepHeight * 4;
                } else if (owner.amplitude > 1600
                        && owner.amplitude < 3200) {
                    params.height = owner.volumeStepHeight * 5;
                } else if (owner.amplitude > 3200
                        && owner.amplitude < 5000) {
                    params.height = owner.volumeStepHeight * 6;
                } else if (owner.amplitude > 5000
                        && owner.amplitude < 7000) {
                    params.height = owner.volumeStepHeight * 7;
                } else if (owner.amplitude > 7000
                        && owner.amplitude < 10000) {
                    params.height = owner.volumeStepHeight * 8;
                } else if (owner.amplitude > 10000
                        && owner.amplitude < 14000) {
                    params.height = owner.volumeStepHeight * 9;
                } else if (owner.amplitude > 14000
                        && owner.amplitude < 17000) {
                    params.height = owner.volumeStepHeight * 10;
                } else if (owner.amplitude > 17000
                        && owner.amplitude < 20000) {
                    params.height = owner.volumeStepHeight * 11;
                } else if (owner.amplitude > 20000
                        && owner.amplitude < 24000) {
                    params.height = owner.volumeStepHeight * 12;
                } else if (owner.amplitude > 24000
                        && owner.amplitude < 28000) {
                    params.height = owner.volumeStepHeight * 13;
                } else if (owner.amplitude > 28000) {
                    // The top band uses maxVolumeHeight rather than a multiple of
                    // volumeStepHeight.
                    params.height = owner.maxVolumeHeight;
                }

                // If amplitude matched no band, the params are set back with their previous
                // height.
                owner.recordingVolume.setLayoutParams(params);
                break;
        }
    }
}
