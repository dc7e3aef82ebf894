/*
 * Plays an order's voice clip from the server whenever the attached view is clicked.
 */
package com.sylaria.feimaotui.activity.mine;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.sylaria.feimaotui.util.HttpUtil;

import java.io.IOException;

/**
 * 播放任务的语音（和 YuYing_FaRenWu 一样在 chengszj/ 下）。
 */
class PlayClickListener implements View.OnClickListener {
    final ReleaseTaskDetailHistory activity;

    PlayClickListener(ReleaseTaskDetailHistory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh player is created on every click, so repeated clicks start overlapping
        // playbacks.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The URL is the server base, then "chengszj/", then the activity's voiceUrl.
            mediaPlayer.setDataSource(HttpUtil.server() + "chengszj/" + activity.voiceUrl);
            // prepare is synchronous, so the click returns only once the stream is ready or an
            // IOException is thrown.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
