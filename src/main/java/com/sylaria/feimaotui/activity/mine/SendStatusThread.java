/*
 * Marks an order as sent by making a GET to the server's send action on a worker thread. The
 * result is reported by posting SendSuccessRunnable or SendFailureRunnable to the activity's
 * handler, so all UI changes happen on the handler's thread. Success needs HTTP 200 and a
 * messageHelper.result of S in the JSON body. Any other outcome, including network and parse
 * errors, posts the failure runnable.
 */
package com.sylaria.feimaotui.activity.mine;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import com.sylaria.feimaotui.util.StreamUtil;
import com.sylaria.feimaotui.util.HttpUtil;

class SendStatusThread extends Thread {
    final YuYing_FaRenWu activity;

    SendStatusThread(YuYing_FaRenWu activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // For example, orderId 12 and userId 7 give …chengszj/Hsend.action?id=12&userid=7.
        String requestUrl = HttpUtil.server() + "chengszj/Hsend.action" + "?" +
                "id=" + activity.orderId +
                "&userid=" + activity.userId;
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(requestUrl);
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // Any status other than 200 skips body parsing and counts as failure.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                InputStream stream = httpResponse.getEntity().getContent();
                String responseJson = StreamUtil.readStreamToString(stream);
                JSONObject jsonObject = new JSONObject(responseJson);
                // A missing messageHelper object or result key throws JSONException, which is
                // handled below as failure.
                JSONObject messageHelper = jsonObject.getJSONObject("messageHelper");
                String result = messageHelper.getString("result");
                if (result.equals("S")) {
                    activity.handler.post(new SendSuccessRunnable(this));
                } else {
                    activity.handler.post(new SendFailureRunnable(this));
                }
            } else {
                activity.handler.post(new SendFailureRunnable(this));
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            activity.handler.post(new SendFailureRunnable(this));
        } catch (IOException e) {
            e.printStackTrace();
            activity.handler.post(new SendFailureRunnable(this));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.post(new SendFailureRunnable(this));
        } finally {
            // Runs on every path, so the client's connections are released after success or any
            // caught error.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
