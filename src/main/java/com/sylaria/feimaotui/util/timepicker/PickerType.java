/*
 * Given to DatePickerDialog's constructor and passed on to DateWheelPicker.
 */
package com.sylaria.feimaotui.util.timepicker;

/**
 * 时间选择器显示哪些滚轮：全部、年月日、时分、月日时分、年月（DateWheelPicker 据此隐藏其余滚轮）
 */
public enum PickerType {
	ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
}
