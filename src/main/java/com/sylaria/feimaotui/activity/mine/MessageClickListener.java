/*
 * Only shows a toast telling the user their note is waiting for support; no request is made.
 */
package com.sylaria.feimaotui.activity.mine;

import android.view.View;
import android.widget.Toast;

/**
 * 已经留过言：提示等待客服处理。
 */
class MessageClickListener implements View.OnClickListener {
    final ReleaseTaskDetailHistory activity;

    MessageClickListener(ReleaseTaskDetailHistory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "您的留言已提交，请耐心等待客服处理！", Toast.LENGTH_SHORT).show();
    }
}
