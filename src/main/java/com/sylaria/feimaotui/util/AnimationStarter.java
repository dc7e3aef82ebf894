/*
 * Runnable that starts a LoadingDialog's frame animation once it is posted to the dialog's image
 * view.
 */
package com.sylaria.feimaotui.util;

class AnimationStarter implements Runnable {
    final LoadingDialog dialog;

    AnimationStarter(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.frameAnimation.start();
    }
}
