/*
 * When Bwb's recording finishes playing, this resets the play state. It stops the player, clears
 * isPlaying, restores the idle button image and sets progress back to 0.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.media.MediaPlayer;

import com.sylaria.feimaotui.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    final VoicePlayToggleListener owner;

    PlaybackCompletionListener(VoicePlayToggleListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // Bwb is reached through the VoicePlayToggleListener that registered this listener.
        owner.page.player.stop();
        owner.page.isPlaying = false;
        owner.page.playButton.setImageResource(R.drawable.yuyin3);
        owner.page.playSeconds = 0;
        owner.page.playProgress.setProgress(owner.page.playSeconds);
    }
}
