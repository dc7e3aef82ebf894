/*
 * Writes the date picked in the time picker into ReleaseA's pickup-time text, formatted through
 * ReleaseA.formatDate.
 */
package com.sylaria.feimaotui.activity.homepage;

import com.sylaria.feimaotui.util.timepicker.OnDateSelectedListener;

import java.util.Date;

class DatePickCallback implements OnDateSelectedListener
{
    final ReleaseA page;

    DatePickCallback(ReleaseA page)
    {
        this.page = page;
    }

    @Override
    public void onDateSelected(Date dateTime)
    {
        page.pickupTimeText.setText(ReleaseA.formatDate(dateTime));
    }
}
