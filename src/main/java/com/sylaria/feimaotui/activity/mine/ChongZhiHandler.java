/*
 * Runs on the handler's thread to apply the results of the recharge page's background tasks. A
 * what 1 message comes from LoadUrlTask once chargeTag holds a URL, and the handler swaps the main
 * layout for the web view and loads that URL. A what 2 message comes from QueryBalanceTask once
 * loader is set, and a successful result is saved as the stored balance. Other what values are
 * ignored.
 */
package com.sylaria.feimaotui.activity.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class ChongZhiHandler extends Handler {
    final MineChongZhiA activity;

    ChongZhiHandler(MineChongZhiA activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.mainLayout.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
            activity.webView.loadUrl(activity.chargeTag);
        } else if (msg.what == 2) {
            // Only a result of exactly "S" saves anything; any other result leaves the stored
            // balance unchanged.
            if (activity.loader.getResult().equals("S")) {
                activity.prefs = activity.getSharedPreferences("loading", Context.MODE_PRIVATE);
                SharedPreferences.Editor e = activity.prefs.edit();
                e.putString("balance", activity.loader.getMessage());
                e.commit();
            }
        }
    }
}
