/*
 * Runs on the handler's thread after a successful send. It shows a success toast and sets the
 * button text to 已送达. It then disables the button so it cannot be pressed again and closes the
 * progress dialog.
 */
package com.sylaria.feimaotui.activity.mine;

import android.widget.Toast;

class SendSuccessRunnable implements Runnable {
    final SendStatusThread parent;

    SendSuccessRunnable(SendStatusThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.activity, "操作成功", Toast.LENGTH_SHORT).show();
        parent.activity.singleButton.setText("已送达");
        parent.activity.singleButton.setEnabled(false);
        parent.activity.progressDialog.dismiss();
    }
}
