/*
 * Runs off the UI thread and submits the BuyA fields through RemoteApi.submitHelpBuy, passing the
 * type code "H" and the city held by DemoApplication. A result code of "S" becomes message 1 and
 * anything else becomes message 2, sent to postHandler so the UI thread can react.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Message;

import com.sylaria.feimaotui.activity.baidumap.DemoApplication;
import com.sylaria.feimaotui.service.api2.RemoteApi;

class BuyAPublishTask implements Runnable {

    final BuyA owner;

    BuyAPublishTask(BuyA buyA) {
        owner = buyA;
    }

    @Override
    public void run() {
        Message msg = new Message();
        owner.publishResult = RemoteApi.submitHelpBuy(owner, "H",owner.taskName,
                owner.requirement,
                owner.description, owner.voiceText, owner.receiveAddress,
                owner.receivePlace, owner.reward, owner.jingwei,
                owner.voiceData,
                owner.district,
                owner.payMethod,
                ((DemoApplication) owner.getApplicationContext()).city,
                owner.phone);
        // The message carries no data, so the receiver reads the server reply from
        // owner.publishResult, which is assigned above.
        if (owner.publishResult.getResult().equals("S")) { // 发布完成消息
            msg.what = 1;
        } else {
            msg.what = 2;
        }
        // 向handler发送消息(通知UI)
        owner.postHandler.sendMessage(msg);
    }
}
