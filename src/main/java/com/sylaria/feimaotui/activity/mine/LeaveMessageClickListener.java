/*
 * Only shows a toast saying the message was submitted; nothing is sent or stored here. The
 * activity serves as the toast's context.
 */
package com.sylaria.feimaotui.activity.mine;

import android.view.View;
import android.widget.Toast;

/**
 * Shows toast when leave-message button is clicked.
 */
class LeaveMessageClickListener implements View.OnClickListener {

    final YuYing_FaRenWu activity;

    LeaveMessageClickListener(YuYing_FaRenWu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "您的留言已提交，请耐心等待客服处理！", Toast.LENGTH_SHORT).show();
    }
}
