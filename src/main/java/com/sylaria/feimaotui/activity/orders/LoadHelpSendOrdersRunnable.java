/*
 * Builds the help-send list for OrdersA on the calling thread. It fetches the receipt list for
 * owner.currentCity and parses it into helpSendOrders. Each OrderSummary then becomes a row map,
 * and all the rows go into a new OrdersListAdapter that shares orderHandler. The adapter and the
 * list are set on the activity before the message is sent, so the handler finds them ready.
 */
package com.sylaria.feimaotui.activity.orders;

import android.os.Message;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.bean.OrderSummary;
import com.sylaria.feimaotui.service.order.OrderService;
import com.sylaria.feimaotui.util.BalanceCalculator;

import java.util.ArrayList;
import java.util.HashMap;

class LoadHelpSendOrdersRunnable implements Runnable {
    final OrdersA owner;

    LoadHelpSendOrdersRunnable(OrdersA owner) {

        this.owner = owner;
    }

    public void run() {


        this.owner.orderResponse = OrderService.getReceiptList(
    			this.owner, owner.currentCity);
    	

        // what keeps its default 0 unless parsing returned a list, in which case it becomes 1.
        Message msg = new Message();

        this.owner.helpSendOrders = OrderService
                .parseOrderSummaries(this.owner.orderResponse);

        ArrayList datalist = new ArrayList();
        if (this.owner.helpSendOrders != null) {

            for (OrderSummary order : (ArrayList<OrderSummary>) this.owner.helpSendOrders) {

                HashMap map = new HashMap();

                // UserId and id are not bound to any view. OrdersListAdapter.getOrderId reads them
                // back from the row map when a claim is tapped.
                map.put("UserId", order.getUserId());
                map.put("id", order.getId());
                // For example, a shipping cost of 8 is shown as "8元".
                map.put("shippingCost", order.getShippingCost()
                        + "元");
                map.put("deliveryPlace", order.getDeliveryPlace());
                map.put("receivingLand", order.getReceivingLand());

                map.put("voiceExplain", order.getVoiceExplain());
                map.put("kuaidiCompany", order.getKuaidiCompany());

                // 根据经纬信息计算距离
                String location = order.getLocation();
                // getRouteDistance uses only the order's location string, while getDistance below
                // also takes the activity. The two values fill jingWei and localJingWei.
                Double routeDistance = OrderService.getRouteDistance(location);
                map.put(
                        "jingWei",
                        BalanceCalculator.formatDistance(routeDistance, 1000,
                                2) + "千米");
                Double localDistance = OrderService.getDistance(location,
                        this.owner);

                map.put("localJingWei",
                        "距您" + BalanceCalculator.formatDistance(localDistance, 1000, 2)
                                + "千米");

                datalist.add(map);
            }

            // The from keys and to ids pair up by position, so localJingWei goes to tv_distance
            // and kuaidiCompany to tv_kuaidiCompany. Adding a column means extending both arrays
            // in the same order.
            this.owner.ordersAdapter = new OrdersListAdapter(this.owner,
                    datalist, R.layout.orders_list_item, new String[]{
                    "localJingWei", "jingWei", "shippingCost",
                    "deliveryPlace", "receivingLand", "kuaidiCompany"},
                    new int[]{R.id.tv_distance, R.id.tv_sendDistance,
                            R.id.tv_pay, R.id.tv_beginAddress,
                            R.id.tv_endAddress,R.id.tv_kuaidiCompany}, this.owner.orderHandler);
            msg.what = 1;
        }
        this.owner.orderHandler.sendMessage(msg);
    }
}
