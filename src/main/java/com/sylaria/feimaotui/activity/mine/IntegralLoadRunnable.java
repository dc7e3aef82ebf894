/*
 * Fetches the points history and turns each PointsRecord into a map with keys "content",
 * "integral" and "time". It then builds a SimpleAdapter and sends what 1 so IntegralHandler
 * attaches it.
 */
package com.sylaria.feimaotui.activity.mine;

import android.widget.SimpleAdapter;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.bean.PointsRecord;
import com.sylaria.feimaotui.service.api2.RemoteApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载积分明细（内容、积分、时间）
 */
class IntegralLoadRunnable implements Runnable {
	final MineIntegralA activity;

	IntegralLoadRunnable(MineIntegralA activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for (Object o : RemoteApi.parsePointsRecords(RemoteApi.fetchPoints(activity))) {
			// The parser's list is untyped, so each element is cast, and an element of any other
			// type would throw here.
			PointsRecord record = (PointsRecord) o;
			Map<String, String> item = new HashMap<String, String>();
			item.put("content", record.getContent());
			item.put("integral", record.getIntegral());
			item.put("time", record.getTime());
			items.add(item);
		}
		activity.integralItems = items;
		// The key and view arrays pair up by index: content goes to tv_content, integral to
		// tv_points and time to tv_time.
		activity.adapter = new SimpleAdapter(activity, items, R.layout.item_mine_integral,
				new String[] { "content", "integral", "time" },
				new int[] { R.id.tv_content, R.id.tv_points, R.id.tv_time });
		activity.handler.sendEmptyMessage(1);
	}
}
