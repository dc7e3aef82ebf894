/*
 * Loads the bitmap at faceUrl on a worker thread, then sends message 1 so the handler displays it.
 */
package com.sylaria.feimaotui.activity.mine;

class AvatarLoadTask implements Runnable {
    final KuaiDiRen_Information activity;

    AvatarLoadTask(KuaiDiRen_Information activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadBitmap(activity.faceUrl);
        activity.handler.sendEmptyMessage(1);
    }
}
