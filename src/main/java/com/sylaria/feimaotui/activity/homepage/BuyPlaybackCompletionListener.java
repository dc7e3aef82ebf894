/*
 * Runs when the Buy recording reaches its end. It stops the player, clears playing, restores the
 * play image and puts playSeconds and the bar back to 0. It reaches Buy through the owner field of
 * the click listener.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.media.MediaPlayer;

import com.sylaria.feimaotui.R;

class BuyPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final BuyPlayClickListener owner;

    BuyPlaybackCompletionListener(BuyPlayClickListener buyPlayClickListener) {
        owner = buyPlayClickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.owner.player.stop();
        owner.owner.playing = false;
        owner.owner.voicePlayButton
                .setImageResource(R.drawable.globle_player_btn_play);
        owner.owner.playSeconds = 0;
        owner.owner.voiceDisplayProgress.setProgress(owner.owner.playSeconds);
    }
}
