/*
 * Streams the order's voice note from the server's app/ path when the play button is clicked. A
 * new MediaPlayer is created on every click.
 */
package com.sylaria.feimaotui.activity.mine;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.sylaria.feimaotui.util.HttpUtil;

import java.io.IOException;

/**
 * 播放快件的语音说明（快件的语音在 app/ 下，和 HelpSendOrderInfoA 一样）。
 */
class BuyInfoPlayClickListener implements View.OnClickListener {
    final MineHelpMeBuyInfo activity;

    BuyInfoPlayClickListener(MineHelpMeBuyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(HttpUtil.server() + "app/" + activity.receipt.getVoiceExplain());
            // prepare() is synchronous, so start() only runs once the stream is ready. An
            // IOException is printed and then nothing plays.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
