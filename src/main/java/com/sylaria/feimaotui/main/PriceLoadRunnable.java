/*
 * Runs on a worker thread started by WelcomeA: it fetches the price data, keeps the raw result on
 * the activity, then parses it and stores the start price and unit price in PickerData's static
 * fields for other screens.
 */
package com.sylaria.feimaotui.main;

import com.sylaria.feimaotui.bean.UserInfo;
import com.sylaria.feimaotui.service.api.ApiRequests;
import com.sylaria.feimaotui.util.PickerData;

class PriceLoadRunnable implements Runnable {

    final WelcomeA activity;

    PriceLoadRunnable(WelcomeA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.priceResult = ApiRequests.fetchPrice(activity);
        UserInfo priceUserInfo = ApiRequests.parsePriceInfo(activity.priceResult);

        // 解析起步价和单价
        PickerData.startPrice = priceUserInfo.getFirstValue();
        PickerData.unitPrice = priceUserInfo.getSecondValue();
    }
}
