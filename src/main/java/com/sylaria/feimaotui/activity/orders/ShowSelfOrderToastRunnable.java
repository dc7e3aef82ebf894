/*
 * Posted by ClaimOrderRunnable when the tapped order's owner id equals the local user id. It shows
 * a short toast saying users cannot take their own orders.
 */
package com.sylaria.feimaotui.activity.orders;

import android.widget.Toast;

class ShowSelfOrderToastRunnable implements Runnable {
    final ClaimOrderRunnable owner;

    ShowSelfOrderToastRunnable (ClaimOrderRunnable outer){
        owner = outer;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.context, "您不能接自己的单！", Toast.LENGTH_SHORT).show();

    }
}
