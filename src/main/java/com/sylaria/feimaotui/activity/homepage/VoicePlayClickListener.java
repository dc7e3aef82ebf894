/*
 * Toggles playback of ReleaseA.audioPath, and page.playing decides whether a tap starts or stops.
 * Starting creates a new MediaPlayer in page.mediaPlayer and a thread that runs run() to poll the
 * position every 100 ms. A stop tap and natural completion both go through reset, which clears
 * playing, restores the icon and zeroes the progress.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.media.MediaPlayer;
import android.view.View;

import com.sylaria.feimaotui.R;

import java.io.IOException;

/**
 * ReleaseA 试听录音（同 Bwb 的 VoicePlayToggleListener、PlaybackProgressRunnable 与 PlaybackCompletionListener）：
 * 点一下播放、再点停止；playing 为正在播放，playSeconds 为已播放的秒数。
 */
class VoicePlayClickListener implements View.OnClickListener, MediaPlayer.OnCompletionListener, Runnable
{
    final ReleaseA page;

    VoicePlayClickListener(ReleaseA page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        if (!page.playing)
        {
            page.mediaPlayer = new MediaPlayer();
            try
            {
                page.mediaPlayer.setDataSource(page.audioPath);
                page.mediaPlayer.prepare();
                page.mediaPlayer.start();
                new Thread(this).start();
                // playing is set only after start succeeds; after an exception it stays false, so
                // the next tap retries.
                page.playing = true;
                page.voicePlayButton.setImageResource(R.drawable.yuyin4);
                page.mediaPlayer.setOnCompletionListener(this);
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        else if (page.mediaPlayer != null)
        {
            if (page.mediaPlayer.isPlaying())
            {
                page.mediaPlayer.stop();
            }
            // The UI is reset even if the player had already finished on its own.
            reset();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // mp is the player that finished, i.e. the one this listener was attached to.
        mp.stop();
        reset();
    }

    private void reset()
    {
        page.playing = false;
        page.voicePlayButton.setImageResource(R.drawable.yuyin3);
        page.playSeconds = 0;
        page.voiceProgress.setProgress(page.playSeconds);
    }

    /** 播放进度 */
    @Override
    public void run()
    {
        // A local copy makes the loop keep polling the player it was started for, even if a later
        // tap replaces page.mediaPlayer.
        MediaPlayer player = page.mediaPlayer;
        page.voiceProgress.setMax((int) page.recordLength);
        page.playSeconds = 0;
        while (player.isPlaying())
        {
            // Position is in milliseconds and whole seconds are kept, e.g. 3900 gives 3.
            page.playSeconds = player.getCurrentPosition() / 1000;
            page.voiceProgress.setProgress(page.playSeconds);
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }
}
