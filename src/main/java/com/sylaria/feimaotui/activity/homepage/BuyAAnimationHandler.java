/*
 * Drives the three recording lights on the BuyA activity. Messages 0, 1 and 2 each make one light
 * visible and start a voice_anim animation on it, and message 3 hides the recording layout and
 * stops each light that has an animation. A light starts only while owner.recordState is 1, so a
 * message that arrives after recording has ended leaves that light hidden. The loaded animations
 * are stored on the owner so that message 3 can find and cancel them.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.sylaria.feimaotui.R;

/**
 * 录音动画
 */
class BuyAAnimationHandler extends Handler {

    /**
     * BuyA instance whose views, recordState and animation fields this handler reads and writes.
     */
    final BuyA owner;

    BuyAAnimationHandler(BuyA buyA) {
        owner = buyA;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // 第一波
                owner.voiceRecordLayout.setVisibility(View.VISIBLE);
                if (owner.recordState == 1) {
                    owner.recordingLight1.setVisibility(View.VISIBLE);
                    owner.light1Anim = AnimationUtils.loadAnimation(
                            owner, R.anim.voice_anim);
                    owner.recordingLight1.setAnimation(owner.light1Anim);
                    owner.light1Anim.startNow();
                }
                break;
            case 1:
                // 第二个
                if (owner.recordState == 1) {
                    owner.recordingLight2.setVisibility(View.VISIBLE);
                    owner.light2Anim = AnimationUtils.loadAnimation(
                            owner, R.anim.voice_anim);
                    owner.recordingLight2.setAnimation(owner.light2Anim);
                    owner.light2Anim.startNow();
                }
                break;
            case 2:
                // 第三个
                if (owner.recordState == 1) {
                    owner.recordingLight3.setVisibility(View.VISIBLE);
                    owner.light3Anim = AnimationUtils.loadAnimation(
                            owner, R.anim.voice_anim);
                    owner.recordingLight3.setAnimation(owner.light3Anim);
                    owner.light3Anim.startNow();
                }
                break;
            case 3:
                // 隐藏
                owner.voiceRecordLayout.setVisibility(View.GONE);
                // A null animation means that light was never started, so its view is left as it
                // is.
                if (owner.light1Anim != null) {
                    // The animation is cleared from the view before it is cancelled. The field
                    // still holds the old object afterwards, so a later message 3 reaches this
                    // branch again.
                    owner.recordingLight1.clearAnimation();
                    owner.light1Anim.cancel();
                    owner.recordingLight1.setVisibility(View.GONE);
                }
                if (owner.light2Anim != null) {
                    owner.recordingLight2.clearAnimation();
                    owner.light2Anim.cancel();
                    owner.recordingLight2.setVisibility(View.GONE);
                }
                if (owner.light3Anim != null) {
                    owner.recordingLight3.clearAnimation();
                    owner.light3Anim.cancel();
                    owner.recordingLight3.setVisibility(View.GONE);
                }
                break;
        }
    }

}
