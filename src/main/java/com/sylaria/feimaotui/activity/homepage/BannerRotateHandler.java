/*
 * Auto-advances HomePageA's banner pager every 5 seconds by having each message schedule the next
 * one through bannerHandler.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.os.Handler;
import android.os.Message;

class BannerRotateHandler extends Handler
{
    final HomePageA page;

    BannerRotateHandler(HomePageA page)
    {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // The handler shows currentPage and then advances it, wrapping after 3, so pages cycle 0,
        // 1, 2, 3, 0. One initial message keeps this loop running.
        page.viewPager.setCurrentItem(page.currentPage);
        page.currentPage++;
        page.bannerHandler.sendEmptyMessageDelayed(0, 5000);
        if (page.currentPage == 4)
        {
            page.currentPage = 0;
        }
    }
}
