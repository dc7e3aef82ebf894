/*
 * Waits one second on whatever thread runs it, then dismisses the activity's loadingDialog. An
 * interrupt during the wait skips the dismiss and only prints the stack trace.
 */
package com.sylaria.feimaotui.activity.orders;

class DismissSendDelayRunnable implements Runnable {
    final HelpSendOrderInfoA activity;

    DismissSendDelayRunnable(HelpSendOrderInfoA act) {

        this.activity = act;
    }

    public void run() {
        try {

            Thread.sleep(1000);
            activity.loadingDialog.dismiss();

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
