/*
 * Contract for a recorder that starts, stops and reports its peak amplitude since the previous
 * call.
 */
package com.sylaria.feimaotui.activity.homepage;

import java.io.IOException;

/**
 * 录音器：按住录音的界面（Buy、BuyA）所用的录音接口
 */
interface VoiceRecorder {

    void start() throws IOException;

    void stop() throws IOException;

    /** 自上次调用以来的最大振幅（0–32767） */
    int getAmplitude();
}
