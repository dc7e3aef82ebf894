/*
 * Main-thread side of cancelling an order. CancelOrderRunnable stores the server result on
 * CancelOrderA and posts arg1 = 1, and this handler reports the outcome and closes the progress
 * dialog.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.main.MainActivityA;

class CancelOrderHandler extends Handler
{
    final CancelOrderA page;

    CancelOrderHandler(CancelOrderA page)
    {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // The switch reads arg1 rather than what, which matches how CancelOrderRunnable fills the
        // message.
        switch (msg.arg1)
        {
            case 1:
                // result is set just before the message is sent, so it is non-null here. On "S",
                // the handler returns to MainActivityA with CLEAR_TOP, which drops the activities
                // above it, and then finishes this page. Any other result only shows a failure
                // toast and leaves the page open for another try.
                if (page.result.equals("S"))
                {
                    page.progressDialog.dismiss();
                    Toast.makeText(page.getApplicationContext(), "取消成功！", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(page, MainActivityA.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    page.startActivity(intent);
                    page.overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
                    page.finish();
                }
                else
                {
                    Toast.makeText(page.getApplicationContext(), "取消失败！", Toast.LENGTH_LONG).show();
                    page.progressDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
