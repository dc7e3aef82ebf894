/*
 * Builds a date-and-time picker from five wheel views under a root view (year, month, day, hour,
 * minute) and reads the selection back as text. setCurrentDate must run before getSelectedTime: it
 * looks up the wheels, gives them numeric adapters and starting positions, and until then the
 * wheel fields are null. The day wheel's range follows the month and leap year. Year and month
 * listeners share this picker and the two month lists, and rebuild the day wheel when either wheel
 * changes. The PickerType mode hides some wheels and sets a text size.
 */
package com.sylaria.feimaotui.util.timepicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.sylaria.feimaotui.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class DateWheelPicker {


	/**
	 * Year at wheel index 0; the listeners also add it to a year index to get back the year.
	 */
	static int minYear = 1990;
	/**
	 * Last year on the wheel, so the year wheel holds maxYear - minYear + 1 = 111 entries.
	 */
	private static int maxYear = 2100;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	private View rootView;
	private PickerType mode;

	/**
	 * Only stores references; no wheel is touched until setCurrentDate.
	 */
	public DateWheelPicker(View rootView,PickerType mode){
		this.rootView = rootView;
		this.mode = mode;
		setRootView(rootView);
	}


	@SuppressLint("SimpleDateFormat")
	public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式

	/**
	 * Adds each wheel's offset back: year index plus minYear, month and day index plus one, hour
	 * and minute as they are. Indexes 0,0,0,14,5 give "1990-1-1 14:5", with no zero padding.
	 */
	public String getSelectedTime() {
		StringBuffer sb = new StringBuffer();
		sb.append((yearWheel.getCurrentItem() + minYear)).append("-")
				.append((monthWheel.getCurrentItem() + 1)).append("-")
				.append((dayWheel.getCurrentItem() + 1)).append(" ")
				.append(hourWheel.getCurrentItem()).append(":")
				.append(minuteWheel.getCurrentItem());

		return sb.toString();
	}


	/**
	 * month is a zero-based index (0 is January) while day is 1-based; year must lie in
	 * minYear..maxYear for year - minYear to land on the wheel.
	 */
	public void setCurrentDate(int year, int month, int day, int h, int m){
		// February is in neither list, so it falls to the leap-year branch; months are compared as
		// strings via String.valueOf.
		String[] monthLong = {"1","3","5","7","8","10","12"};//大月份
		String[] monthLess = {"4","6","9","11"};//小月份

		final List<String> list_big = Arrays.asList(monthLong);
		final List<String> list_little = Arrays.asList(monthLess);

		Context context = rootView.getContext();

		yearWheel = (WheelView) rootView.findViewById(R.id.year);
		yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
		yearWheel.setLabel(context.getString(R.string.pickerview_year));
		yearWheel.setCurrentItem(year - minYear);

		monthWheel = (WheelView) rootView.findViewById(R.id.month);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.setLabel(context.getString(R.string.pickerview_month));
		monthWheel.setCurrentItem(month);

		dayWheel = (WheelView) rootView.findViewById(R.id.day);
		// month + 1 turns the index into the calendar month. Example: month 1 is February; year
		// 2000 (divisible by 400) gets 29 days, 2100 (divisible by 100 only) gets 28.
		if (list_big.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {

			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		dayWheel.setLabel(context.getString(R.string.pickerview_day));
		// day - 1 converts the 1-based day into the wheel index.
		dayWheel.setCurrentItem(day - 1);

		hourWheel = (WheelView) rootView.findViewById(R.id.hour);
		hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
		hourWheel.setLabel(context.getString(R.string.pickerview_hours));
		hourWheel.setCurrentItem(h);

		minuteWheel = (WheelView) rootView.findViewById(R.id.min);
		minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
		minuteWheel.setLabel(context.getString(R.string.pickerview_minutes));
		minuteWheel.setCurrentItem(m);

		//添加年月监听器
		DateChangeListener yearChangeListener = new YearChangeListener(this, list_big, list_little);
		// Both listeners get the same lists built above, so day ranges after a change follow the
		// same rule as the initial setup.
		DateChangeListener monthChangeListener = new MonthChangeListener(this, list_big, list_little);
		yearWheel.setOnItemSelectedListener(yearChangeListener);
		monthWheel.setOnItemSelectedListener(monthChangeListener);
		// 6 remains only if mode matches none of the cases below.
		int textSize = 6;

		// Hidden wheels keep their positions and are still read by getSelectedTime.
		switch (mode) {
		case ALL:
			textSize = 18;
			break;
		case YEAR_MONTH_DAY:
			textSize = 24;
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
			break;

		case HOURS_MINS:
			textSize = 24;
			yearWheel.setVisibility(View.GONE);
			monthWheel.setVisibility(View.GONE);
			dayWheel.setVisibility(View.GONE);
			break;

		case MONTH_DAY_HOUR_MIN:
			textSize = 18;
			yearWheel.setVisibility(View.GONE);
			break;
		case YEAR_MONTH:
			textSize = 24;
			dayWheel.setVisibility(View.GONE);
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
			break;
		default:

			break;
		}
		// Applied to all five wheels, hidden ones included.
		dayWheel.setTextSize(textSize);
		monthWheel.setTextSize(textSize);
		yearWheel.setTextSize(textSize);
		hourWheel.setTextSize(textSize);
		minuteWheel.setTextSize(textSize);
	}

	/**
	 * Only swaps the reference; wheels already found stay bound to the old view until
	 * setCurrentDate runs again.
	 */
	public void setRootView(View rootView) {
		this.rootView = rootView;
	}


}
