/*
 * DatePickerDialog calls it only when the wheels' text parses.
 */
package com.sylaria.feimaotui.util.timepicker;

import java.util.Date;

/**
 * DatePickerDialog 点“确定”后收到所选的时间
 */
public interface OnDateSelectedListener {
	void onDateSelected(Date date);
}
