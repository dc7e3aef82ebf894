/*
 * Pager adapter whose pages are the views in a list supplied by the caller, shown in list order.
 */
package com.sylaria.feimaotui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 首页轮播图的适配器：每一页就是列表中的一个 View（HomePageA 放入的图片）
 */
public class BannerPagerAdapter extends PagerAdapter {
	private final ArrayList views;

	/** context: the screen that shows the banner */
	public BannerPagerAdapter(ArrayList views, Context context) {
		// Keeps the caller's list, so later changes to it change the pages and count.
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key instantiateItem returns, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) views.get(position);
		// destroyItem removes the page again, so the same view can be added back later without
		// already having a parent.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
