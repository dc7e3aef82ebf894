/*
 * A handler bound to BuyB whose switch holds only a default case, so every message it receives is
 * ignored.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Handler;
import android.os.Message;

class BuyBHandler extends Handler{
    final BuyB owner;
       BuyBHandler(BuyB buyB){
        owner =buyB;
    }
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            default:
                break;
        }

    }
}
