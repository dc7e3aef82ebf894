/*
 * Handles ReleaseA's messages on the thread of the looper it was created on. Every handled message
 * except the default dismisses page.progressDialog, which ReleaseA shows before starting the work.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sylaria.feimaotui.R;

/**
 * ReleaseA 的消息：7 快递公司列表已取回；1 发货单已发布（ReleaseSubmitRunnable），2 发布失败。
 * 发布后现付（"X"）直接结束，在线支付去 OlinePay 付这张帮我送订单（biaoji "R"），同 BuyAPublishHandler。
 */
class ExpressLoadedHandler extends Handler
{
    final ReleaseA page;

    ExpressLoadedHandler(ReleaseA page)
    {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 7:
                // The list is parsed before the dialog closes, so the pick dialog data is ready
                // once loading disappears.
                page.parseExpressList();
                page.progressDialog.dismiss();
                break;
            case 1:
                page.progressDialog.dismiss();
                // Any payMethodCode other than "X", including null, takes the online-payment path.
                if ("X".equals(page.payMethodCode))
                {
                    Toast.makeText(page, "发布成功", Toast.LENGTH_SHORT).show();
                    page.finish();
                }
                else
                {
                    Intent i = new Intent(page, OlinePay.class);
                    // The receipt's id and shipping cost are strings parsed here, e.g. "12" and
                    // "8.5"; text that is not numeric throws NumberFormatException.
                    i.putExtra("id", Integer.parseInt(page.receipt.getId()));
                    i.putExtra("reward", Double.parseDouble(page.receipt.getShippingCost()));
                    i.putExtra("biaoji", "R");
                    page.startActivity(i);
                    page.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    // ReleaseA is finished after OlinePay starts, so going back skips the release
                    // form.
                    page.finish();
                }
                break;
            case 2:
                page.progressDialog.dismiss();
                Toast.makeText(page.getApplicationContext(), "发布失败！", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
