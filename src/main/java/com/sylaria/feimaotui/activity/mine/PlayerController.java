/*
 * Streams a voice clip and ties it to a seek bar and a duration label. play replaces any earlier
 * player and prepares the new one asynchronously. onPrepared sets the bar's maximum and the label,
 * then starts playback. onCompletion pushes the bar to its end.
 */
package com.sylaria.feimaotui.activity.mine;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

/**
 * 播放订单的语音：从服务器取流播放，准备好后显示语音时长，进度条跟着播放走。
 */
class PlayerController implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
	private final SeekBar seekBar;
	private final TextView timeText;
	private MediaPlayer player;

	PlayerController(SeekBar seekBar, TextView timeText) {
		this.seekBar = seekBar;
		this.timeText = timeText;
	}

	void play(String url) {
		// Releasing the previous player first means only one clip plays per controller.
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		try {
			player.setDataSource(url);
			// Returns at once; onPrepared is called back when the stream is ready.
			player.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		seekBar.setMax(mp.getDuration());
		// Duration is in milliseconds and integer division truncates it; for example 12 345 ms
		// shows as 12".
		timeText.setText(mp.getDuration() / 1000 + "\"");
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		seekBar.setProgress(seekBar.getMax());
	}
}
