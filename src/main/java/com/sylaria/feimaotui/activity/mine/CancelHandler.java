/*
 * A Handler for ReleaseTaskDetailHistory without a handleMessage override, so messages sent to it
 * are dropped.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Handler;

/**
 * ReleaseTaskDetailHistory 建了它，但没有地方给它发消息。
 */
class CancelHandler extends Handler {
    final ReleaseTaskDetailHistory activity;

    CancelHandler(ReleaseTaskDetailHistory activity) {
        this.activity = activity;
    }
}
