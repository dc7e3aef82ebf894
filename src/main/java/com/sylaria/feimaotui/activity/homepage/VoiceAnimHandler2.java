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
                page.voiceRecordLayout.setVisibility(View.VISIBLE);
                if (page.recordState == 1)
                {
                    page.recordingLight1.setVisibility(View.VISIBLE);
                    page.fadeInAnim = AnimationUtils.loadAnimation(page, R.anim.voice_anim);
                    page.recordingLight1.setAnimation(page.fadeInAnim);
                    page.fadeInAnim.startNow();
                }
                break;
            case 1:
                if (page.recordState == 1)
                {
                    page.recordingLight2.setVisibility(View.VISIBLE);
                    page.fadeOutAnim = AnimationUtils.loadAnimation(page, R.anim.voice_anim);
                    page.recordingLight2.setAnimation(page.fadeOutAnim);
                    page.fadeOutAnim.startNow();
                }
                break;
            case 2:
                if (page.recordState == 1)
                {
                    page.recordingLight3.setVisibility(View.VISIBLE);
                    page.pulseAnim = AnimationUtils.loadAnimation(page, R.anim.voice_anim);
                    page.recordingLight3.setAnimation(page.pulseAnim);
                    page.pulseAnim.startNow();
                }
                break;
            case 3:
                page.voiceRecordLayout.setVisibility(View.GONE);
                if (page.fadeInAnim != null)
                {
                    page.recordingLight1.clearAnimation();
                    page.fadeInAnim.cancel();
                    page.recordingLight1.setVisibility(View.GONE);
                }
                if (page.fadeOutAnim != null)
                {
                    page.recordingLight2.clearAnimation();
                    page.fadeOutAnim.cancel();
                    page.recordingLight2.setVisibility(View.GONE);
                }
                if (page.pulseAnim != null)
                {
                    page.recordingLight3.clearAnimation();
                    page.pulseAnim.cancel();
                    page.recordingLight3.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
