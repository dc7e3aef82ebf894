/*
 * Waits one second on whatever thread runs it, then dismisses the owner's loadingDialog. An
 * interrupt during the wait skips the dismiss and only prints the stack trace.
 */
package com.sylaria.feimaotui.activity.orders;

class DismissDelayRunnable implements Runnable {
    final HelpBuyOrdersInfoA owner;

    DismissDelayRunnable(HelpBuyOrdersInfoA owner) {

        this.owner = owner;
    }

    public void run() {
        try {

            Thread.sleep(1000);
            this.owner.loadingDialog.dismiss();

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
