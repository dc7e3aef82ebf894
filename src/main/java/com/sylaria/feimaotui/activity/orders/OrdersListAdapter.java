/*
 * Binds each row through SimpleAdapter and attaches a ClaimClickListener carrying the row position
 * to its tv_mjiedan view. The claim path keeps its state on this adapter. getOrderId returns the
 * row's "id" and also records its "UserId" in orderOwnerId. ClaimOrderRunnable then fills
 * userStatus and claimResult and posts its toasts through handler.
 */
package com.sylaria.feimaotui.activity.orders;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.util.ApiResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A SimpleAdapter over the row maps built by LoadHelpSendOrdersRunnable, adding a claim button to
 * each row. selectedOrderId and orderOwnerId hold the last tapped row for the shared
 * claimRunnable.
 */
public class OrdersListAdapter extends SimpleAdapter {
    Context context;
    Handler handler;
    String selectedOrderId;
    ApiResult claimResult;
    String orderOwnerId;
    String userStatus;
    private ArrayList orderList;
    Runnable claimRunnable = new ClaimOrderRunnable(this);

    public OrdersListAdapter(Context context,
                             List data, int resource, String[] from, int[] to,Handler handler) {
        super(context, data, resource, from, to);
        // Keeps the same list that SimpleAdapter binds, so positions line up. The cast requires
        // the data to be an ArrayList of HashMap rows.
        orderList = (ArrayList) data;
        this.context = context;
        this.handler=handler;
    }

    /**
     * Side effect: overwrites orderOwnerId, so it must be called for the tapped row before
     * claimRunnable runs.
     */
    String getOrderId(int position) {
        HashMap map = (HashMap) orderList.get(position);
        String orderId = (String) map.get("id");
        orderOwnerId = (String) map.get("UserId");
        return orderId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);


        TextView mjiedan = (TextView) v.findViewById(R.id.tv_mjiedan);
        // A new listener is made on every bind, including recycled views, so the listener always
        // carries the current position.
        mjiedan.setOnClickListener(new ClaimClickListener(this,position));
        return v;
    }


}
