/*
 * Click handler for the OlinePay page's dialog: it closes the dialog, tells the user the order is
 * unpaid, then moves to MainActivityA.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.main.MainActivityA;

class UnpaidDialogListener implements DialogInterface.OnClickListener
{
    final OlinePay page;

    UnpaidDialogListener(OlinePay page)
    {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        Toast.makeText(page, "订单还未支付！请点击我的订单查看详情！", Toast.LENGTH_SHORT).show();
        page.startActivity(new Intent(page, MainActivityA.class));
        page.overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
        // Finishing after the start call takes OlinePay off the back stack, so Back from
        // MainActivityA does not return here.
        page.finish();
    }
}
