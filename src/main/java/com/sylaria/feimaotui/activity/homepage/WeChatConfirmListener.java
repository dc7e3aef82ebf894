/*
 * Closes the confirmation dialog and opens WeChatPay for the order's shortfall, passing the
 * amount, order id, a fixed BG marker and the order type as extras. Unlike AlipayConfirmListener,
 * it leaves OlinePay open.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.wechatpay.WeChatPay;

class WeChatConfirmListener implements View.OnClickListener
{
    final OlinePay page;
    private final AlertDialog dialog;

    WeChatConfirmListener(OlinePay page, AlertDialog dialog)
    {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        Intent intent = new Intent(page, WeChatPay.class);
        // The keys reward, id, biaoji and type are the names WeChatPay has to read these extras
        // by.
        intent.putExtra("reward", page.shortfall);
        intent.putExtra("id", page.orderId);
        intent.putExtra("biaoji", "BG");
        intent.putExtra("type", page.orderType);
        page.startActivity(intent);
        page.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
    }
}
