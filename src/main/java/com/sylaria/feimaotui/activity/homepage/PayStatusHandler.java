/*
 * Main-thread handler for OlinePay. On what == 1 it shows the balance and closes the progress
 * dialog; any other message is ignored.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Handler;
import android.os.Message;

class PayStatusHandler extends Handler
{
    final OlinePay page;

    PayStatusHandler(OlinePay page)
    {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // balance + "" turns the number into text for the view.
                page.balanceView.setText(page.balance + "");
                page.progressDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
