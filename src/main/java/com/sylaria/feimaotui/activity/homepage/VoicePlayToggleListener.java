/*
 * Toggles playback of Bwb's recorded file. When idle, it creates a MediaPlayer and starts it, then
 * launches PlaybackProgressRunnable to follow the position and registers
 * PlaybackCompletionListener to reset state at the end. When marked as playing, it stops the
 * player and resets the same state itself. Bwb's isPlaying flag is shared by this click and both
 * helpers.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.media.MediaPlayer;
import android.view.View;

import com.sylaria.feimaotui.R;

import java.io.IOException;

class VoicePlayToggleListener implements View.OnClickListener
{
    final Bwb page;

    VoicePlayToggleListener(Bwb page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        if (!page.isPlaying)
        {
            // A new player is created on every start.
            page.player = new MediaPlayer();
            try
            {
                // prepare is synchronous, so start can follow directly. If any of the three caught
                // exceptions is thrown, isPlaying stays false and the button image is unchanged.
                page.player.setDataSource(page.recordFilePath);
                page.player.prepare();
                page.player.start();
                // The progress thread starts after start(), so its isPlaying loop sees the player
                // already running.
                new Thread(new PlaybackProgressRunnable(this)).start();
                page.isPlaying = true;
                page.playButton.setImageResource(R.drawable.yuyin4);
                page.player.setOnCompletionListener(new PlaybackCompletionListener(this));
            }
            catch (IllegalArgumentException e1)
            {
                e1.printStackTrace();
            }
            catch (IllegalStateException e2)
            {
                e2.printStackTrace();
            }
            catch (IOException e3)
            {
                e3.printStackTrace();
            }
        }
        else if (page.player != null)
        {
            // Only a player that is still playing gets stop(); either way the flag, button and
            // progress are reset to idle.
            if (page.player.isPlaying())
            {
                page.isPlaying = false;
                page.player.stop();
                page.playButton.setImageResource(R.drawable.yuyin3);
                page.playSeconds = 0;
                page.playProgress.setProgress(page.playSeconds);
            }
            else
            {
                page.isPlaying = false;
                page.playButton.setImageResource(R.drawable.yuyin3);
                page.playSeconds = 0;
                page.playProgress.setProgress(page.playSeconds);
            }
        }
    }
}
