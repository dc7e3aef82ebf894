/*
 * Keeps the BuyA seek bar at 8 or above and moves the alongView label along with the bar, showing
 * the current value.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.widget.LinearLayout;
import android.widget.SeekBar;

class BuyASeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final BuyA owner;

    BuyASeekBarListener(BuyA buyA) {
        owner = buyA;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        // A value below 8 is set back to 8 on owner.timeline, and the label is not touched.
        if (progress < 8) {
            owner.timeline.setProgress(8);
        } else {
            // 增加距离
            int margin = seekBar.getProgress() * (seekBar.getWidth() - 40) / 100 + 60;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            owner.alongView.setLayoutParams(params);
            owner.alongView.setText(progress + "");
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
