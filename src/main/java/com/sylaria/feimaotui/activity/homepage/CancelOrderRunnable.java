/*
 * Background work for cancelling an order. With a non-empty reason, it calls one of two RemoteApi
 * cancel methods, stores the result on CancelOrderA and signals the page's handler. Otherwise, it
 * prompts for a reason on the UI thread.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Message;
import android.widget.Toast;

import com.sylaria.feimaotui.service.api2.RemoteApi;

class CancelOrderRunnable implements Runnable
{
    final CancelOrderA page;

    CancelOrderRunnable(CancelOrderA page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        // Only an empty reason is rejected; a null reason is not equal to "" and goes on to the
        // remote call.
        if (!"".equals(page.reason))
        {
            // Pages opened from MineHelpMeBuyInfo cancel through cancelReceipt, and every other
            // source uses cancelHelpBuy. orderId + "" passes the id as text.
            if (page.whatFrom.equals("MineHelpMeBuyInfo"))
            {
                page.cancelResult = RemoteApi.cancelReceipt(page.reason, page.orderId + "");
                page.result = page.cancelResult.getResult();
            }
            else
            {
                page.cancelResult = RemoteApi.cancelHelpBuy(page.reason, page.orderId + "");
                page.result = page.cancelResult.getResult();
            }
            Message msg = new Message();
            // arg1 = 1 is the only code CancelOrderHandler acts on.
            msg.arg1 = 1;
            page.handler.sendMessage(msg);
        }
        else
        {
            // 提示和关闭对话框在主线程执行
            page.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(page.getApplicationContext(), "请输入您的撤销原因！", Toast.LENGTH_LONG).show();
                    page.progressDialog.dismiss();
                }
            });
        }
    }
}
