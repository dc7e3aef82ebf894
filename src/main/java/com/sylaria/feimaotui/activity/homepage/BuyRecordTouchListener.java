package com.sylaria.feimaotui.activity.homepage;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sylaria.feimaotui.R;

import java.io.IOException;
import java.util.UUID;

/**
 * 录音监听器
 */
class BuyRecordTouchListener implements View.OnTouchListener {

    final Buy owner;

    BuyRecordTouchListener(Buy buy) {
        owner = buy;
    }

    /**
     * This is a press-and-hold recorder. recordState 1 means recording, 2 means released with a kept
     * clip, and 0 means reset after a short clip.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // A second ACTION_DOWN while recordState is already 1 is ignored, so only one recorder and
            // one timer run.
            case MotionEvent.ACTION_DOWN:
                // 第一次按下
                if (owner.recordState == 1)
                    break;
                owner.startRecordAnimation();
                // 修改当前模式
                owner.recordState = 1;

                // 记录文件名称
                owner.recordPath = "/sdcard/KaiXin/Record/"
                        + UUID.randomUUID().toString() + ".amr";

                // Each press writes a new file named by a random UUID, so earlier clips are never
                // overwritten.
                owner.voiceRecorder = new AmrRecorder(owner.recordPath);
                try {
                    owner.voiceRecorder.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The timer thread loops while recordState is 1. Moving recordState off 1 on release ends it.
                new Thread(new BuyRecordTimerTask(this)).start();

                break;
            // Release, or a cancelled gesture, acts only after a press that actually started recording.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 第一次抬起
                if (owner.recordState != 1)
                    break;
                owner.stopRecordAnimation();
                owner.recordState = 2;

                try {
                    owner.voiceRecorder.stop();
                    owner.amplitude = 0;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // recordSeconds counts seconds in 0.2 steps. Two seconds or less resets the screen to
                // idle so the user can record again.
                if (owner.recordSeconds <= 2) {
                    Toast.makeText(owner, "录音时间过短,必须大于2秒",
                            Toast.LENGTH_SHORT).show();
                    owner.recordState = 0;
                    owner.recordSeconds = 0;
                    owner.recordTimeView.setText("0″");
                    owner.recordProgress.setProgress(0);
                    ViewGroup.LayoutParams params = owner.recordingVolume
                            .getLayoutParams();
                    params.height = 0;
                    owner.recordingVolume.setLayoutParams(params);
                    break;
                }
                // Hands the file path, duration and city to BuyB, then closes this screen.
                Intent i = new Intent(owner, BuyB.class);
                i.putExtra("mRecordPath", owner.recordPath);

                i.putExtra("mRecord_Time", owner.recordSeconds);
                i.putExtra("city", owner.city);
                owner.startActivity(i);
                owner.finish();
                owner.overridePendingTransition(R.anim.tran_in,
                        R.anim.tran_out);

                break;
        }
        // Returning false lets the view's own touch handling run too.
        return false;
    }
}
