/*
 * Checks whether the user may claim the order in the tapped list row, then hands the outcome to
 * the adapter's handler as a toast runnable. It reads selectedOrderId and orderOwnerId from the
 * OrdersListAdapter that owns it, and writes userStatus and claimResult back to that adapter. The
 * status comes from fetchMyFreeExpress, and only "T" goes on. An order owned by the local user is
 * refused, and any other order is sent to getSingleRelation.
 */
package com.sylaria.feimaotui.activity.orders;

import com.sylaria.feimaotui.service.api2.RemoteApi;
import com.sylaria.feimaotui.service.order.OrderService;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.UserPrefs;

class ClaimOrderRunnable implements Runnable {
		final OrdersListAdapter owner;
		
		/**
		 * Local user id, read from UserPrefs on every run and compared with the owner id of the
		 * tapped row.
		 */
		private Object currentUserId;
		
	ClaimOrderRunnable (OrdersListAdapter outer){
		owner = outer;
		
	}

            public void run(){
                ApiResult result = RemoteApi
                        .fetchMyFreeExpress(owner.context);
                // Stored on the adapter so the state is shared.
                owner.userStatus = result.getResult();
                this.currentUserId = UserPrefs.getUserId(owner.context);
                // Only status "T" lets the claim go ahead. Any other value posts the
                // not-free-runner toast.
                if (owner.userStatus.equals("T")) {
                    // 如果订单用户和本地用户一致
                    if (owner.orderOwnerId != null
                            && owner.orderOwnerId.equals(currentUserId)) {
                        System.out.println(owner.orderOwnerId + "<---->"
                                + currentUserId);
                        // Every outcome is posted through the adapter's handler, which OrdersA
                        // passes in as orderHandler, so the toasts are not shown directly from
                        // run().
                        owner.handler.post(new ShowSelfOrderToastRunnable(this));

                    } else {
                        // claimResult is assigned before the result runnable is posted,
                        // which reads it.
                        owner.claimResult = OrderService
                                .getSingleRelation(owner.context, owner.selectedOrderId);
                        owner.handler
                                .post(new ShowClaimResultRunnable(this));
                    }
                } else {
                    owner.handler.post(new ShowNotFreeRunnerToastRunnable(this));

                }

            }
    }
