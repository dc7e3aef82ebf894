package com.sylaria.feimaotui.activity.orders;

import android.app.Activity;
import android.widget.Toast;

import com.sylaria.feimaotui.R;

/**
 * Reads claimResult, which ClaimOrderRunnable sets before posting this. On "S" the
 * adapter's context is cast to Activity, so the adapter must be built with an Activity.
 */
class ShowClaimResultRunnable implements Runnable {
    final ClaimOrderRunnable owner;

    ShowClaimResultRunnable (ClaimOrderRunnable outer){
        owner = outer;
    }

    @Override
    public void run() {
        System.out.println("接单状态:" + owner.owner.claimResult.getResult());
        if (owner.owner.claimResult.getResult().equals("S")) {
            System.out.println("接单成功");
            Toast.makeText(owner.owner.context, "接单成功,请前往我的接单查看订单信息！",
                    Toast.LENGTH_LONG).show();
            Activity activity = (Activity) owner.owner.context;
            activity.overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
        } else if (owner.owner.claimResult.getResult().equals("Y")) {
            Toast.makeText(owner.owner.context, owner.owner.claimResult.getMessage(),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(owner.owner.context, "接单失败！", Toast.LENGTH_LONG).show();
        }

    }
}
