/*
 * Toggles playback of the BuyA voice file, sharing player, playing, playSeconds and the display
 * views with BuyA. Starting creates a new MediaPlayer on voiceFilePath and runs
 * BuyAPlaybackProgressTask on its own thread to move the bar. It also registers
 * BuyAPlaybackCompletionListener, which resets the same state that a manual stop resets.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.media.MediaPlayer;
import android.view.View;

import com.sylaria.feimaotui.R;

import java.io.IOException;

class BuyAPlayClickListener implements View.OnClickListener {

    final BuyA owner;

    BuyAPlayClickListener(BuyA buyA) {
        owner = buyA;
    }

    @Override
    public void onClick(View v) {
        // 播放录音
        if (!owner.playing) {
            // 开始播放

            owner.player = new MediaPlayer();
            // If setDataSource, prepare or start throws, the error is only printed. playing stays
            // false and the button keeps its play image, so the next tap tries again with a fresh
            // player.
            try {
                owner.player.setDataSource(owner.voiceFilePath);
                owner.player.prepare();
                owner.player.start();
                // The progress thread loops only while the player reports playing, so it is
                // started after start().
                new Thread(new BuyAPlaybackProgressTask(this)).start();
                owner.playing = true;
                owner.voicePlayButton
                        .setImageResource(R.drawable.globle_player_btn_stop);
                owner.player
                        .setOnCompletionListener(new BuyAPlaybackCompletionListener(
                                this));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (owner.player != null) {
            if (owner.player.isPlaying()) {
                owner.playing = false;
                owner.player.stop();
                owner.voicePlayButton
                        .setImageResource(R.drawable.globle_player_btn_play);
                owner.playSeconds = 0;
                owner.voiceDisplayProgress.setProgress(owner.playSeconds);
            } else {
                owner.playing = false;
                owner.voicePlayButton
                        .setImageResource(R.drawable.globle_player_btn_play);
                owner.playSeconds = 0;
                owner.voiceDisplayProgress.setProgress(owner.playSeconds);
            }
        }
    }
}
