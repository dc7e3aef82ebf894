package com.sylaria.feimaotui.main;

import com.sylaria.feimaotui.bean.UserInfo;
import com.sylaria.feimaotui.service.api.ApiRequests;
import com.sylaria.feimaotui.util.PickerData;

class UserInfoLoadRunnable implements Runnable {

    final WelcomeA activity;

    UserInfoLoadRunnable(WelcomeA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.priceResult = ApiRequests.fetchPrice(activity);
        UserInfo priceUserInfo = ApiRequests.parsePriceInfo(activity.priceResult);

        // 解析起步价和单价
        PickerData.minuteValue = priceUserInfo.getFirstValue();
        PickerData.secondValue = priceUserInfo.getSecondValue();
    }
}
