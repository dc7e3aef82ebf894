/*
 * A title-less dialog that inflates the time picker layout and hands its wheels to
 * DateWheelPicker. On the submit button it parses the wheels' selected time text with
 * DateWheelPicker.dateFormat and passes the resulting Date to the listener. Either button then
 * closes the dialog.
 */
package com.sylaria.feimaotui.util.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sylaria.feimaotui.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择框：年、月、日、时、分五个滚轮（由 DateWheelPicker 按 PickerType 安排），
 * 点“确定”把所选时间交给 OnDateSelectedListener，点“取消”关闭。
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {
	/**
	 * setCyclic walks these ids, so all five wheels change together, including the ones the
	 * PickerType hides.
	 */
	private static final int[] WHEELS = { R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min };

	private final View rootView;
	private final DateWheelPicker wheelPicker;
	private OnDateSelectedListener listener;

	public DatePickerDialog(Context context, PickerType type) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = LayoutInflater.from(context).inflate(R.layout.pickerview_time, null);
		setContentView(rootView);
		rootView.findViewById(R.id.btnSubmit).setOnClickListener(this);
		rootView.findViewById(R.id.btnCancel).setOnClickListener(this);
		wheelPicker = new DateWheelPicker(rootView, type);
	}

	/** The wheels open at this time. */
	public void setDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.MONTH is zero-based, so January is passed on as 0.
		wheelPicker.setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE));
	}

	public void setCyclic(boolean cyclic) {
		for (int id : WHEELS) {
			((WheelView) rootView.findViewById(id)).setCyclic(cyclic);
		}
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, the submit button only closes the dialog.
		if (v.getId() == R.id.btnSubmit && listener != null) {
			try {
				listener.onDateSelected(DateWheelPicker.dateFormat.parse(wheelPicker.getSelectedTime()));
			} catch (ParseException e) {
				// A parse failure is only logged: the listener is not called, and the dialog still
				// closes below.
				e.printStackTrace();
			}
		}
		dismiss();
	}
}
