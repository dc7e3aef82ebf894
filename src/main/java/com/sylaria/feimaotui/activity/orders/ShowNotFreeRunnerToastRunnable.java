/*
 * Posted by ClaimOrderRunnable when the free-runner status is not "T". It shows a long toast in
 * the adapter's context saying the user can no longer take orders.
 */
package com.sylaria.feimaotui.activity.orders;

import android.widget.Toast;

class ShowNotFreeRunnerToastRunnable implements Runnable {
    final ClaimOrderRunnable owner;

    ShowNotFreeRunnerToastRunnable (ClaimOrderRunnable outer){
        owner = outer;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.context, "你不是自由跑腿人了，无法接单！",
                Toast.LENGTH_LONG).show();

    }
}
