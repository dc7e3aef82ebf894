/*
 * Drives a two-step hour picker. Step 1 stores the chosen start hour and opens a second dialog for
 * step 2. Step 2 accepts the end hour only if its index comes after the start index, and then
 * shows the range in tv_time. All choices are kept in static fields of ApplyCourierA.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sylaria.feimaotui.util.PickerData;

/**
 * Handles time-range picker (step 1: start time, step 2: end time with validation).
 */
class TimeRangeSelectListener implements DialogInterface.OnClickListener {

    private final String step;
    final ApplyCourierA activity;

    TimeRangeSelectListener(ApplyCourierA activity, String step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ("1".equals(step)) {
            // First choice: start time
            activity.dialog.dismiss();
            // The next dialog is opened before the start values are stored, but its click can only
            // arrive later, so it sees them.
            activity.showTimeDialog("请选择结束时间", "2");
            ApplyCourierA.startTimeText = PickerData.hourTimes[which];
            // The index, not the text, is what step 2 compares against.
            ApplyCourierA.startHourIndex = which;
        } else {
            // Second choice: end time, validate against start
            ApplyCourierA.endHourIndex = which;
            // Indices into hourTimes are compared, so equal hours are rejected too. Start 3 with
            // end 3 fails; start 3 with end 4 shows both times joined by "--".
            if (ApplyCourierA.startHourIndex >= ApplyCourierA.endHourIndex) {
                // 3000 is passed as the duration. The dialog is closed either way, so the user
                // must reopen the picker to try again.
                Toast.makeText(activity.getApplicationContext(),
                        "请重新选择可接件时间,结束时间不能小于开始时间", 3000).show();
            } else {
                ApplyCourierA.endTimeText = PickerData.hourTimes[which];
                activity.tv_time.setText(
                        ApplyCourierA.startTimeText + "--" + ApplyCourierA.endTimeText);
            }
            activity.dialog.dismiss();
        }
    }
}
