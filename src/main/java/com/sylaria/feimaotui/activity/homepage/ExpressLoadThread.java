/*
 * Runs ReleaseA.fetchExpressList on its own thread instead of the starting one.
 */
package com.sylaria.feimaotui.activity.homepage;

/**
 * 在后台请求快递公司列表（ReleaseA.fetchExpressList），结果由 ExpressLoadedHandler 的消息 7 处理
 */
class ExpressLoadThread extends Thread
{
    final ReleaseA page;

    ExpressLoadThread(ReleaseA page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        page.fetchExpressList();
    }
}
