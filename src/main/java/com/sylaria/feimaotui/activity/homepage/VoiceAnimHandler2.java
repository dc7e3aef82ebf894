/*
 * Drives Buy's voice-recording indicator from message codes. Code 0 shows the recording panel, and
 * codes 0 to 2 each start the pulse animation on one of three lights while recordState is 1. Code
 * 3 hides the panel and stops and hides every light whose animation was created. The sender
 * chooses when each code arrives; this handler only reacts to them.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.sylaria.feimaotui.R;

class VoiceAnimHandler2 extends Handler
{
    final Buy page;

    VoiceAnimHandler2(Buy page)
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
                // The panel is shown even when recordState is not 1; only the light is gated on
                // it.
                page.voiceRecordLayout.setVisibility(View.VISIBLE);
                if (page.recordState == 1)
                {
                    page.recordingLight1.setVisibility(View.VISIBLE);
                    // A fresh animation is loaded on every such message and replaces the field, so
                    // code 3 cancels only the latest one for each light.
                    page.light1Anim = AnimationUtils.loadAnimation(page, R.anim.voice_anim);
                    page.recordingLight1.setAnimation(page.light1Anim);
                    page.light1Anim.startNow();
                }
                break;
            case 1:
                if (page.recordState == 1)
                {
                    page.recordingLight2.setVisibility(View.VISIBLE);
                    page.light2Anim = AnimationUtils.loadAnimation(page, R.anim.voice_anim);
                    page.recordingLight2.setAnimation(page.light2Anim);
                    page.light2Anim.startNow();
                }
                break;
            case 2:
                if (page.recordState == 1)
                {
                    page.recordingLight3.setVisibility(View.VISIBLE);
                    page.light3Anim = AnimationUtils.loadAnimation(page, R.anim.voice_anim);
                    page.recordingLight3.setAnimation(page.light3Anim);
                    page.light3Anim.startNow();
                }
                break;
            case 3:
                page.voiceRecordLayout.setVisibility(View.GONE);
                // A null animation means that light was never started, so it is skipped. The field
                // is never cleared, so a later code 3 runs this cleanup again.
                if (page.light1Anim != null)
                {
                    // clearAnimation detaches the animation from the view and cancel stops it,
                    // before the light is hidden.
                    page.recordingLight1.clearAnimation();
                    page.light1Anim.cancel();
                    page.recordingLight1.setVisibility(View.GONE);
                }
                if (page.light2Anim != null)
                {
                    page.recordingLight2.clearAnimation();
                    page.light2Anim.cancel();
                    page.recordingLight2.setVisibility(View.GONE);
                }
                if (page.light3Anim != null)
                {
                    page.recordingLight3.clearAnimation();
                    page.light3Anim.cancel();
                    page.recordingLight3.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
