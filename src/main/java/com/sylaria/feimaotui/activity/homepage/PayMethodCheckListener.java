/*
 * Records on OlinePay which payment radio button is checked. The balance option sets
 * useBalancePay, and the other two clear it and set payUrl.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.widget.RadioGroup;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.util.HttpUtil;

class PayMethodCheckListener implements RadioGroup.OnCheckedChangeListener
{
    final OlinePay page;

    PayMethodCheckListener(OlinePay page)
    {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.rb_balance:
                // payUrl is left as it was, so a URL from an earlier choice stays set.
                page.useBalancePay = true;
                break;
            case R.id.rb_wechat:
                page.useBalancePay = false;
                // "APP" is a marker value stored in payUrl, not a URL.
                page.payUrl = "APP";
                break;
            case R.id.rb_alipay:
                page.useBalancePay = false;
                // This URL carries reward with status=G, whereas AlipayConfirmListener sends
                // shortfall with status=BG.
                page.payUrl = HttpUtil.server() + "chengszj/zfbPay.action?money=" + page.reward + "&id=" + page.orderId + "&type=" + page.flag + "&status=G";
                break;
            default:
                break;
        }
    }
}
