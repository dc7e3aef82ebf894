/*
 * Rebuilds the picker's day wheel when the year wheel moves. Month length comes from the shared
 * lists at the month wheel's position, so only February depends on the newly chosen year.
 */
package com.sylaria.feimaotui.util.timepicker;

import java.util.List;

class YearChangeListener implements DateChangeListener {
	final DateWheelPicker picker;
	private final List<String> list_big;
	private final List<String> list_little;

	YearChangeListener(DateWheelPicker picker, List<String> list_big, List<String> list_little) {
		this.picker = picker;
		this.list_big = list_big;
		this.list_little = list_little;
	}

	@Override
	public void onItemSelected(int index) {
		// index plus minYear gives the year: index 10 is 2000.
		int year_num = index + DateWheelPicker.minYear;
		int maxItem = 31;
		//判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(picker.monthWheel.getCurrentItem() + 1))) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(picker.monthWheel.getCurrentItem() + 1))) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
			maxItem = 30;
		} else {
			// Gregorian rule: 2024 and 2000 are leap, 2100 is not.
			if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
				maxItem = 29;
			} else {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
				maxItem = 28;
			}
		}
		// With February on day index 28 (the 29th), moving from 2000 to 2001 clamps it to index
		// 27, the 28th.
		if (picker.dayWheel.getCurrentItem() > maxItem - 1) {
			picker.dayWheel.setCurrentItem(maxItem - 1);
		}
	}
}
