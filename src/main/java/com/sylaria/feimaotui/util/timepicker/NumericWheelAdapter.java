/*
 * Backs a WheelView with the integers min to max inclusive, so min 1 and max 12 give 12 items, and
 * index 11 is 12.
 */
package com.sylaria.feimaotui.util.timepicker;

/**
 * 滚轮上从 min 到 max 的整数，下标 0 为 min
 */
public class NumericWheelAdapter {
	private final int min;
	private final int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	public int getItem(int index) {
		return min + index;
	}
}
