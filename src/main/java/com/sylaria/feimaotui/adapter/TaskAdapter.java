/*
 * Backs a list of BuyOrder tasks: getCount sizes the list, and getView inflates or reuses one row
 * layout per position and fills four text fields from the order at that position.
 */
package com.sylaria.feimaotui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.bean.BuyOrder;

import java.util.ArrayList;

/**
 * 帮我买/帮我办任务列表：每行显示物品、送达地址、酬劳和发布时间
 */
public class TaskAdapter extends BaseAdapter {
	private Context context;
	private int resource;
	private ArrayList<BuyOrder> tasks;
	private String taskType;

	public TaskAdapter(Context context, int resource, ArrayList<BuyOrder> tasks) {
		this.context = context;
		this.resource = resource;
		this.tasks = tasks;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows at all.
		return tasks == null ? 0 : tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so an order's id changes when items are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is offered; false leaves attaching the row to the
			// list view, as adapters require.
			convertView = LayoutInflater.from(context).inflate(resource, parent, false);
		}
		// Views are looked up on every call; the reward is joined with 元, e.g. 12.5 gives 12.5元
		// and a null reward gives null元.
		BuyOrder task = tasks.get(position);
		((TextView) convertView.findViewById(R.id.tv_goodsName)).setText(task.getGoodsName());
		((TextView) convertView.findViewById(R.id.tv_address)).setText(task.getAddress());
		((TextView) convertView.findViewById(R.id.tv_reward)).setText(task.getReward() + "元");
		((TextView) convertView.findViewById(R.id.tv_time)).setText(task.getTime());
		return convertView;
	}
}
