/*
 * Opens KuaiDiRen_Information for the activity's userId, using the tran_in/tran_out slide
 * animation.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.Intent;
import android.view.View;

import com.sylaria.feimaotui.R;

/**
 * 打开接单人的名片。
 */
class BuyInfoCardClickListener implements View.OnClickListener {
    final MineHelpMeBuyInfo activity;

    BuyInfoCardClickListener(MineHelpMeBuyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, KuaiDiRen_Information.class);
        intent.putExtra("userId", activity.userId);
        activity.startActivity(intent);
        // overridePendingTransition only affects the transition that was just started, so it has
        // to follow startActivity.
        activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
    }
}
