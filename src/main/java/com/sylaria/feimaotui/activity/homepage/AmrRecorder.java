/*
 * Records the microphone into an AMR-NB file at a path fixed by the constructor. start creates and
 * runs a new MediaRecorder. stop finalizes and releases it, so each recording needs a fresh start,
 * and getAmplitude reads the recorder's level meanwhile.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 用 MediaRecorder 把麦克风录成 AMR 文件（路径由调用者给出）
 */
class AmrRecorder implements VoiceRecorder {

    private final String path;
    private MediaRecorder recorder;

    AmrRecorder(String path) {
        this.path = path;
    }

    public void start() throws IOException {
        // 录音目录（如 /sdcard/KaiXin/Record）不存在时先建立
        File dir = new File(path).getParentFile();
        // A path with no parent directory skips this check; a directory that is missing and cannot
        // be created fails before any recorder exists.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // MediaRecorder requires this order: source, output format, encoder, output file, then
        // prepare before start.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
        recorder.prepare();
        recorder.start();
    }

    public void stop() throws IOException {
        // Calling stop before start, or calling it twice, does nothing.
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop 在没有录到数据时抛出 RuntimeException
            throw new IOException(e);
        } finally {
            // Releasing in finally frees the recorder even when stop throws; clearing the field
            // makes getAmplitude return 0 and a later stop return early.
            recorder.release();
            recorder = null;
        }
    }

    void stopRecord() throws IOException {
        stop();
    }

    public int getAmplitude() {
        // getMaxAmplitude gives the peak since its previous call, and 0 when nothing is recording.
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }
}
