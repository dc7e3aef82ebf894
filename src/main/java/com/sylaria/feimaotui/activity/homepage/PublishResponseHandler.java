/*
 * Handles the server reply after OlinePay publishes an order. The body is parsed as JSON and
 * messageHelper.result is read. A result of "S" shows a success toast, while any other result or
 * an unparseable body shows a failure toast that points the user to their orders; all three paths
 * return to MainActivityA. A network failure shows only a network-error toast and keeps the user
 * on the page, and the progress dialog is closed on every path.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.Intent;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.main.MainActivityA;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PublishResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
    final OlinePay page;

    PublishResponseHandler(OlinePay page)
    {
        this.page = page;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        // The bytes are decoded with the platform default charset.
        String str = new String(responseBody);
        try
        {
            JSONObject jsonObject = new JSONObject(str);
            // A missing messageHelper or result key also throws JSONException and lands in the
            // catch below.
            JSONObject messageHelper = jsonObject.getJSONObject("messageHelper");
            String result = messageHelper.getString("result");
            if ("S".equals(result))
            {
                Toast.makeText(page, "发布成功！", Toast.LENGTH_SHORT).show();
                page.startActivity(new Intent(page, MainActivityA.class));
                page.overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
            }
            else
            {
                Toast.makeText(page, "发布失败,请进入我的订单查看状态！", Toast.LENGTH_SHORT).show();
                page.startActivity(new Intent(page, MainActivityA.class));
                page.overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Toast.makeText(page, "发布失败,请进入我的订单查看状态！", Toast.LENGTH_SHORT).show();
            page.startActivity(new Intent(page, MainActivityA.class));
            page.overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
        }
        // Placed after the try/catch, so the dialog closes after success, a non-S result and a
        // parse error alike.
        page.progressDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        // Unlike onSuccess, this path does not navigate away.
        Toast.makeText(page, "网络错误，请检查网络！", Toast.LENGTH_SHORT).show();
        page.progressDialog.dismiss();
    }
}
