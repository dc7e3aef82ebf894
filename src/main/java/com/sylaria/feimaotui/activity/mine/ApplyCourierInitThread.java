/*
 * Runs the activity's loadCompanyList off the main thread; it keeps no state beyond the activity
 * reference.
 */
package com.sylaria.feimaotui.activity.mine;

class ApplyCourierInitThread extends Thread {
    final ApplyCourierA activity;

    ApplyCourierInitThread(ApplyCourierA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadCompanyList();
    }
}
