/*
 * Runs on the worker thread started by VoicePlayToggleListener and mirrors the playback position,
 * in whole seconds, onto Bwb's progress bar while the player is playing.
 */
package com.sylaria.feimaotui.activity.homepage;

class PlaybackProgressRunnable implements Runnable
{
    final VoicePlayToggleListener owner;

    PlaybackProgressRunnable(VoicePlayToggleListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.page.playProgress.setMax((int) owner.page.recordSeconds);
        owner.page.playSeconds = 0;
        while (owner.page.player.isPlaying())
        {
            // getCurrentPosition is in milliseconds, so 2500 ms shows as 2. The loop ends as soon
            // as isPlaying returns false, whether from a stop or from completion.
            owner.page.playSeconds = owner.page.player.getCurrentPosition() / 1000;
            owner.page.playProgress.setProgress(owner.page.playSeconds);
        }
    }
}
