/*
 * Reacts to two kinds of messages: arg1 of 1 reports the courier application outcome already
 * stored in applyResult, and what of 7 rebuilds companyMap from the loaded company list. Both
 * paths close the progress dialog.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

class ApplyCourierHandler extends Handler {
    final ApplyCourierA activity;

    ApplyCourierHandler(ApplyCourierA activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        msg.getData();
        // arg1 and what are checked separately, so one message can trigger both branches.
        switch (msg.arg1) {
            case 1:
                try {
                    // Only the exact result S counts as success, and success also closes the
                    // activity. If this line throws, the exception is caught and logged and the
                    // progress dialog is not dismissed.
                    if (activity.applyResult.equals("S")) {
                        activity.progressDialog.dismiss();
                        Toast.makeText(activity, "申请自由跑腿人成功！", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        break;
                    } else {
                        activity.progressDialog.dismiss();
                        Toast.makeText(activity, "申请自由跑腿人失败！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("申请自由跑腿人-----------", e.getMessage());
                    break;
                }
        }
        if (msg.what == 7) {
            // Replaces any earlier map before parseCompanyList runs.
            activity.companyMap = new HashMap<>();
            activity.parseCompanyList();
            System.out.println("mapCompany:" + activity.companyMap.toString());
            activity.progressDialog.dismiss();
        }
    }
}
