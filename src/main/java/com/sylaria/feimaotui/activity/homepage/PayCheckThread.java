package com.sylaria.feimaotui.activity.homepage;

class PayCheckThread extends Thread
{
    final OlinePay page;

    PayCheckThread(OlinePay page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        page.fetchBalance();
    }
}
