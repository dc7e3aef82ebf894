/*
 * SendStatusThread posts this to the activity's handler on any failure. It shows a failure toast
 * and closes the progress dialog.
 */
package com.sylaria.feimaotui.activity.mine;

import android.widget.Toast;

class SendFailureRunnable implements Runnable {
    final SendStatusThread parent;

    SendFailureRunnable(SendStatusThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.activity, "操作失败", Toast.LENGTH_SHORT).show();
        parent.activity.progressDialog.dismiss();
    }
}
