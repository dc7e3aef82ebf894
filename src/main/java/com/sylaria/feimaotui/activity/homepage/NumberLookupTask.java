/*
 * Makes one blocking GET to the findNumber.action path on HttpUtil.server(), with the owner's
 * location and city as the weizhi and city query values. A 200 reply with a body is read in full,
 * parsed as JSON, and messageHelper.message is converted to an int. The int is delivered to the
 * handler after a 300 ms delay. Any other status, or a null entity, ends the run with nothing
 * sent.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import com.sylaria.feimaotui.util.HttpUtil;

/**
 * Fetches a number for the owner's location and city and posts it to the owner's loadingHandler
 * as message 8.
 */
class NumberLookupTask implements Runnable {
    final Buy owner;

    NumberLookupTask(Buy buy) {
        this.owner = buy;
    }

    public void run() {
        // 地址
        String path = HttpUtil.server() + "chengszj/findNumber.action?weizhi="
                + owner.location + "&city=" + owner.city;
        // 定义HttpClient
        HttpClient httpClient = new DefaultHttpClient();

        HttpGet httpGet = new HttpGet(path);

        // http响应
        HttpResponse httpResponse = null;

        // Network, I/O and JSON errors and a non-numeric count are only printed, so the handler
        // gets no message.
        try {
            httpResponse = httpClient.execute(httpGet);
            // Only status 200 is read; any other status ends the run silently.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = httpResponse.getEntity();

                if (entity != null) {
                    InputStream is = entity.getContent();

                    // The body is copied in chunks of 1024 bytes until read returns -1, then
                    // turned into text by baos.toString() using the platform's default charset.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);

                    }
                    is.close();
                    baos.close();

                    String strResult = baos.toString();
                    // For example, a reply of {"messageHelper":{"message":"12"}} yields number 12.
                    // A missing key throws JSONException.
                    JSONObject jsonObj = new JSONObject(strResult);
                    JSONObject messageHelper = jsonObj
                            .getJSONObject("messageHelper");
                    String numbers = messageHelper.getString("message");

                    // A non-numeric "message" throws NumberFormatException, caught below.
                    int number = Integer.parseInt(numbers);

                    // obtainMessage returns a Message already targeted at loadingHandler, and the
                    // int is boxed into obj.
                    Message msg = owner.loadingHandler.obtainMessage();
                    msg.what = 8;
                    msg.obj = number;
                    owner.loadingHandler.sendMessageDelayed(msg, 300);
                }

            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
