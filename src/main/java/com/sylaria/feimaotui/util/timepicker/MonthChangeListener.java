/*
 * Rebuilds the picker's day wheel whenever the month wheel moves, sizing it to 31, 30, 29 or 28
 * days from the shared month lists and, for February, the year currently on the year wheel. It
 * reads and writes the picker's package-private wheel fields directly.
 */
package com.sylaria.feimaotui.util.timepicker;

import java.util.List;

class MonthChangeListener implements DateChangeListener {

	final DateWheelPicker picker;
	private final List<String> list_big;
	private final List<String> list_little;

	MonthChangeListener(DateWheelPicker picker, List<String> list_big, List<String> list_little) {
		this.picker = picker;
		this.list_big = list_big;
		this.list_little = list_little;
	}

	@Override
	public void onItemSelected(int index) {
		// index is zero-based, so index 1 becomes 2, February.
		int month = index + 1;
		//判断大小月及是否闰年,用来确定"日"的数据
		int maxItem = 31;
		if (list_big.contains(String.valueOf(month))) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month))) {
			picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
			maxItem = 30;
		} else {
			// The year comes from the year wheel index plus minYear; index 10 is 2000, a leap
			// year.
			if (((picker.yearWheel.getCurrentItem() + DateWheelPicker.minYear) % 4 == 0 && (picker.yearWheel.getCurrentItem() + DateWheelPicker.minYear) % 100 != 0) || (picker.yearWheel.getCurrentItem() + DateWheelPicker.minYear) % 400 == 0) {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
				maxItem = 29;
			} else {
				picker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
				maxItem = 28;
			}
		}
		// Clamps the day into the new range: day index 30 (the 31st) becomes index 29 (the 30th)
		// on moving to April.
		if (picker.dayWheel.getCurrentItem() > maxItem - 1) {
			picker.dayWheel.setCurrentItem(maxItem - 1);
		}
	}
}
