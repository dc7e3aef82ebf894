/*
 * Background submit for ReleaseA. It joins the uploaded goods image paths, sends every form field
 * through RemoteApi.submitReceipt and parses the reply into page.receipt. It then posts what 1 for
 * result "S", or 2 otherwise, to expressLoadedHandler for the main thread.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Message;

import com.sylaria.feimaotui.service.api2.RemoteApi;

class ReleaseSubmitRunnable implements Runnable
{
    final ReleaseA page;

    ReleaseSubmitRunnable(ReleaseA page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        // 拼接已上传的图片，以“|”分隔
        if (page.goodsOneImage != null)
        {
            // Images are taken in slot order, and the chain stops at the first empty slot. With
            // images in slots 1, 2 and 4, the result is "a|b" and slot 4 is left out. Each filled
            // slot also makes the next slot's view clickable. If slot 1 is empty, imagePaths keeps
            // whatever value it already had.
            page.imagePaths = page.goodsOneImage;
            page.goodsTwoView.setClickable(true);
            if (page.goodsTwoImage != null)
            {
                page.goodsThreeView.setClickable(true);
                page.imagePaths = page.imagePaths + "|" + page.goodsTwoImage;
                if (page.goodsThreeImage != null)
                {
                    page.goodsFourView.setClickable(true);
                    page.imagePaths = page.imagePaths + "|" + page.goodsThreeImage;
                    if (page.goodsFourImage != null)
                    {
                        page.imagePaths = page.imagePaths + "|" + page.goodsFourImage;
                    }
                }
            }
        }
        // The sender and receiver locations are joined with "|" into the last argument.
        page.submitResult = RemoteApi.submitReceipt(
                page,
                page.pickupTime,
                page.goodsType,
                page.pickUpName,
                page.quantityText,
                page.goodsValue,
                page.trafficType,
                page.currentCity,
                page.area,
                page.deliveryPlace,
                page.receivingLand,
                page.freightValue,
                page.insuranceValue,
                page.totalPrice,
                page.getPhoneCode,
                page.sendPeople,
                page.sendPhone,
                page.getPeople,
                page.getPhone,
                page.payMethodCode,
                page.idCard,
                page.description,
                page.voiceExplain,
                page.imagePaths,
                page.goodsTypeName,
                page.deliveryMode,
                page.deliveryCode,
                page.sendLocation + "|" + page.getLocation);
        // The receipt is parsed before the result is checked, so it is parsed whatever the
        // outcome.
        page.receipt = RemoteApi.parseReceipt(page.submitResult);
        Message msg = new Message();
        // getResult is called directly, so submitResult must be non-null at this point.
        if (page.submitResult.getResult().equals("S"))
        {
            msg.what = 1;
        }
        else
        {
            msg.what = 2;
        }
        page.expressLoadedHandler.sendMessage(msg);
    }

}
