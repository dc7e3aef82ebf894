/*
 * Loads a payment page, given as the "payUrl" extra, in a WebView with JavaScript on, while a
 * loading dialog is shown. OnlinePaymentWebClient is given this activity. The back view and the
 * back key both call openMineHelpMeBuy, which opens MineHelpMeBuyInfo with the order's "Id" and
 * "userId" and then finishes this activity.
 */
package com.sylaria.feimaotui.activity.orders;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.mine.MineHelpMeBuyInfo;
import com.sylaria.feimaotui.baseactivity.BaseActivity;

public class OnlinePaymentActivity extends BaseActivity {
    private WebView payWebView;
    private Intent launchIntent;
    private String payUrl;
    ProgressDialog loadingDialog = null;

    private void loadPayUrl() {
        launchIntent = getIntent();
        payUrl = launchIntent.getStringExtra("payUrl");
        // payUrl must be present, because Log.e throws on a null message.
        Log.e("", payUrl);
        loadingDialog = ProgressDialog.show(this, null, "页面加载中，请稍后..");
        payWebView.loadUrl(payUrl);
        payWebView.getSettings().setJavaScriptEnabled(true);
        payWebView.setWebViewClient(new OnlinePaymentWebClient(this));
    }

    void openMineHelpMeBuy() {
        // A missing "Id" extra is passed on as 0.
        int id = launchIntent.getIntExtra("Id", 0);
        String userId = launchIntent.getStringExtra("userId");
        Intent i = new Intent(this, MineHelpMeBuyInfo.class);
        i.putExtra("Id", id);
        i.putExtra("what_from", "minaFadan");
        i.putExtra("type_what", "minaFadan");
        i.putExtra("userId", userId);
        System.out.println("返回事件:" + id + "+" + userId + "+" + payUrl);
        startActivity(i);
        finish();
    }

    public void back(View v) {
        openMineHelpMeBuy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 makes a held key act once, not on every auto-repeat. false is still
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            openMineHelpMeBuy();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_payment);
        payWebView = (WebView) findViewById(R.id.wv_onlinePay);
        loadPayUrl();
    }

}
