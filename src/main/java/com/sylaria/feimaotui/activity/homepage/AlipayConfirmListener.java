package com.sylaria.feimaotui.activity.homepage;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sylaria.feimaotui.R;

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
        if ("R".equals(page.flag))
        {
            payUrl = "http://203.0.113.10:80/chengszj/zfbPay.action?money=" + page.shortfall + "&id=" + page.orderId + "&type=R&status=BG";
        }
        else
        {
            payUrl = "http://203.0.113.10:80/chengszj/zfbPay.action?money=" + page.shortfall + "&id=" + page.orderId + "&type=" + page.flag + "&status=BG";
        }
        dialog.dismiss();
        Intent intent = new Intent(page, OnlinePayActivity.class);
        intent.putExtra("payUrl", payUrl);
        page.startActivity(intent);
        page.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        page.finish();
    }
}
