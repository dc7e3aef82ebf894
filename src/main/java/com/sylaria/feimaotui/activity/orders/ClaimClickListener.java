/*
 * Click listener for one row of OrdersListAdapter that starts the adapter's claim task for that
 * row's order.
 */
package com.sylaria.feimaotui.activity.orders;

import android.view.View;

class ClaimClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is built, so each row's listener always claims its own position.
     */
    private final int position;
    final OrdersListAdapter adapter;


    ClaimClickListener(OrdersListAdapter outer, int position) {
        this.adapter = outer;
        this.position = position;

    }


    @Override
    public void onClick(View v) {
        // selectedOrderId and, through getOrderId, orderOwnerId must be set before the thread
        // starts, since claimRunnable reads both.
        adapter.selectedOrderId = adapter.getOrderId(position);

        new Thread(adapter.claimRunnable).start();
    }
}
