/*
 * Plays or stops the Buy recording, sharing playing, player, playSeconds and the display views
 * with Buy. Each start creates a new MediaPlayer, runs BuyPlaybackProgressTask on its own thread
 * to track the position and registers BuyPlaybackCompletionListener. That listener resets the same
 * state that a manual stop resets.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.media.MediaPlayer;
import android.view.View;

import com.sylaria.feimaotui.R;

import java.io.IOException;

/**
 * 点击播放录音
 */

class BuyPlayClickListener implements View.OnClickListener {

    /**
     * Buy instance whose player and playback views this listener controls.
     */
    final Buy owner;

    BuyPlayClickListener(Buy buy) {
        owner = buy;
    }

    /**
     * Toggles playback of the file at recordPath.
     */
    public void onClick(View v) {
        if (!owner.playing) {
            owner.player = new MediaPlayer();
            // If setDataSource, prepare or start throws, the error is only printed. playing stays
            // false and the button keeps its play image, so the next tap retries with a fresh
            // player.
            try {
                owner.player.setDataSource(owner.recordPath);
                owner.player.prepare();
                owner.player.start();
                // The progress thread loops only while the player reports playing, so it is
                // started after start().
                new Thread(new BuyPlaybackProgressTask(this)).start();
                owner.playing = true;
                owner.voicePlayButton
                        .setImageResource(R.drawable.globle_player_btn_stop);
                owner.player
                        .setOnCompletionListener(new BuyPlaybackCompletionListener(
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
