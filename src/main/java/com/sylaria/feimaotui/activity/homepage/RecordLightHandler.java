/*
 * Drives ReleaseA's recording indicator. Messages 0, 1 and 2 each load a fresh voice_anim and
 * start it on one light, keeping it in page.light1Animation to light3Animation so that message 3
 * can cancel it. Lights come on only while voiceState is 1, so a message that arrives after
 * recording ended does not light anything. Message 3 hides the panel and clears only the lights
 * whose animation was created.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.sylaria.feimaotui.R;

/**
 * ReleaseA 录音时依次点亮三个指示灯（0、1、2，录音中 voiceState 为 1 时），3 收起录音面板（同 Bwb 的 VoiceAnimHandler）
 */
class RecordLightHandler extends Handler
{
    final ReleaseA page;

    RecordLightHandler(ReleaseA page)
    {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 0:
                // The panel is shown even when voiceState is not 1; only the light depends on it.
                page.voiceRecordLayout.setVisibility(View.VISIBLE);
                if (page.voiceState == 1)
                {
                    page.recordLight1.setVisibility(View.VISIBLE);
                    // Each message loads a new animation object, replacing the reference that
                    // message 3 will cancel.
                    page.light1Animation = AnimationUtils.loadAnimation(page, R.anim.voice_anim);
                    page.recordLight1.setAnimation(page.light1Animation);
                    page.light1Animation.startNow();
                }
                break;
            case 1:
                if (page.voiceState == 1)
                {
                    page.recordLight2.setVisibility(View.VISIBLE);
                    page.light2Animation = AnimationUtils.loadAnimation(page, R.anim.voice_anim);
                    page.recordLight2.setAnimation(page.light2Animation);
                    page.light2Animation.startNow();
                }
                break;
            case 2:
                if (page.voiceState == 1)
                {
                    page.recordLight3.setVisibility(View.VISIBLE);
                    page.light3Animation = AnimationUtils.loadAnimation(page, R.anim.voice_anim);
                    page.recordLight3.setAnimation(page.light3Animation);
                    page.light3Animation.startNow();
                }
                break;
            case 3:
                page.voiceRecordLayout.setVisibility(View.GONE);
                // This null check matters when recording stops before every light was reached,
                // e.g. after message 0 only, light2Animation and light3Animation are still null.
                if (page.light1Animation != null)
                {
                    page.recordLight1.clearAnimation();
                    page.light1Animation.cancel();
                    page.recordLight1.setVisibility(View.GONE);
                }
                if (page.light2Animation != null)
                {
                    page.recordLight2.clearAnimation();
                    page.light2Animation.cancel();
                    page.recordLight2.setVisibility(View.GONE);
                }
                if (page.light3Animation != null)
                {
                    page.recordLight3.clearAnimation();
                    page.light3Animation.cancel();
                    page.recordLight3.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
