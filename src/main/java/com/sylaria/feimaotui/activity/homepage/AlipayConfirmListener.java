/*
 * Builds a payment URL on the server's zfbPay.action endpoint for the order's shortfall and opens
 * it in OnlinePayActivity. Before leaving, it closes the confirmation dialog and finishes the
 * OlinePay page. The page's flag becomes the type parameter, and status is always BG here.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.util.HttpUtil;

class AlipayConfirmListener implements View.OnClickListener
{
    final OlinePay page;
    private final AlertDialog dialog;

    AlipayConfirmListener(OlinePay page, AlertDialog dialog)
    {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        String payUrl;
        // A "R" flag yields the same URL either way, since the else branch would also write
        // type=R. A null flag takes the else branch and writes type=null.
        if ("R".equals(page.flag))
        {
            payUrl = HttpUtil.server() + "chengszj/zfbPay.action?money=" + page.shortfall + "&id=" + page.orderId + "&type=R&status=BG";
        }
        else
        {
            payUrl = HttpUtil.server() + "chengszj/zfbPay.action?money=" + page.shortfall + "&id=" + page.orderId + "&type=" + page.flag + "&status=BG";
        }
        // The dialog is closed before the page is started and finished, so it is not left showing
        // on an activity that is going away.
        dialog.dismiss();
        Intent intent = new Intent(page, OnlinePayActivity.class);
        intent.putExtra("payUrl", payUrl);
        page.startActivity(intent);
        page.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        page.finish();
    }
}
