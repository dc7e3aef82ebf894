/*
 * Runs OlinePay.fetchBalance on its own thread instead of the thread that starts it.
 */
package com.sylaria.feimaotui.activity.homepage;

class BalanceLoadThread extends Thread
{
    final OlinePay page;

    BalanceLoadThread(OlinePay page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        page.fetchBalance();
    }
}
