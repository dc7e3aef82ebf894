/*
 * Toggles playback of BuyB.recordPath using the player stored in owner.mp, and owner.isPlaying
 * decides which branch runs. Starting playback also starts a thread that runs run(), which polls
 * the position every 100 ms to drive the progress bar. The stop branch and onCompletion both put
 * the button icon, playSeconds and the progress bar back to zero.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.media.MediaPlayer;
import android.view.View;

import com.sylaria.feimaotui.R;

import java.io.IOException;

/**
 * BuyB 试听录音（同 Buy 的 BuyPlayClickListener、BuyPlaybackProgressTask 与 BuyPlaybackCompletionListener）：
 * 点击播放或停止 recordPath，播放时进度条按整秒前进，播完复位。
 */
class BuyBPlayClickListener implements View.OnClickListener, MediaPlayer.OnCompletionListener, Runnable {

    final BuyB owner;

    BuyBPlayClickListener(BuyB buyB) {
        owner = buyB;
    }

    public void onClick(View v) {
        if (!owner.isPlaying) {
            owner.mp = new MediaPlayer();
            try {
                owner.mp.setDataSource(owner.recordPath);
                owner.mp.prepare();
                owner.mp.start();
                new Thread(this).start();
                // isPlaying is set only after start succeeds; if an exception is thrown it stays
                // false, so the next tap tries again.
                owner.isPlaying = true;
                owner.playButton.setImageResource(R.drawable.globle_player_btn_stop);
                owner.mp.setOnCompletionListener(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (owner.mp != null) {
            // The player is stopped only if it is still running; the UI is reset either way.
            if (owner.mp.isPlaying()) {
                owner.mp.stop();
            }
            owner.isPlaying = false;
            owner.playButton.setImageResource(R.drawable.globle_player_btn_play);
            owner.playSeconds = 0;
            owner.playProgress.setProgress(owner.playSeconds);
        }
    }

    /** 播放进度 */
    public void run() {
        // The bar's maximum is the recording length in whole seconds, and progress is the position
        // divided by 1000, e.g. 2500 ms gives 2.
        owner.playProgress.setMax((int) owner.recordSeconds);
        owner.playSeconds = 0;
        // The loop ends once the player stops, whether by completion or by a stop tap.
        while (owner.mp.isPlaying()) {
            owner.playSeconds = owner.mp.getCurrentPosition() / 1000;
            owner.playProgress.setProgress(owner.playSeconds);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.mp.stop();
        owner.isPlaying = false;
        owner.playButton.setImageResource(R.drawable.globle_player_btn_play);
        owner.playSeconds = 0;
        owner.playProgress.setProgress(owner.playSeconds);
    }
}
