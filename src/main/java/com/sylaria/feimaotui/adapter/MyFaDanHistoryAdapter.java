/*
 * List adapter for ReceiptDetail orders. Each row shows the item, pickup place, delivery place,
 * fee and finish time. It reuses recycled row views and fills every field on each call to getView.
 */
package com.sylaria.feimaotui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.bean.ReceiptDetail;

import java.util.ArrayList;

/**
 * 我的帮我送订单列表（发出的和接到的）：每行显示物品、发货地、收货地、运费和送达时间
 */
public class MyFaDanHistoryAdapter extends BaseAdapter {
	private Context context;
	private int resource;
	private ArrayList<ReceiptDetail> orders;

	public MyFaDanHistoryAdapter(Context context, int resource, ArrayList<ReceiptDetail> orders) {
		this.context = context;
		this.resource = resource;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		// A null list shows no rows instead of throwing.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with attachToRoot false, because the ListView adds the row itself.
			convertView = LayoutInflater.from(context).inflate(resource, parent, false);
		}
		// Every text field is set on each call, so a recycled row never keeps the previous order's
		// values.
		ReceiptDetail order = orders.get(position);
		((TextView) convertView.findViewById(R.id.tv_itemName)).setText(order.getItemName());
		((TextView) convertView.findViewById(R.id.tv_beginAddress)).setText(order.getDeliveryPlace());
		((TextView) convertView.findViewById(R.id.tv_endAddress)).setText(order.getReceivingLand());
		((TextView) convertView.findViewById(R.id.tv_pay)).setText(order.getReward() + "元");
		((TextView) convertView.findViewById(R.id.tv_finishTime)).setText(order.getFinishTime());
		return convertView;
	}
}
