/*
 * Fetches the courier record for userId on a worker thread, stores its face URL, signals the
 * handler with message 2, then closes the loading dialog.
 */
package com.sylaria.feimaotui.activity.mine;

import com.sylaria.feimaotui.service.order.OrderService;

class CourierInfoLoadTask implements Runnable {
    final KuaiDiRen_Information activity;

    CourierInfoLoadTask(KuaiDiRen_Information activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.courierData = OrderService.getCourierInfo(activity.userId);
        System.out.println(activity.courierData.toString());
        // Must be set before sending, because handler case 2 reads faceUrl.
        activity.faceUrl = activity.courierData.getFace();
        activity.handler.sendEmptyMessage(2);
        activity.loadingDialog.dismiss();
    }
}
