/*
 * Applies background results to MineHelpMeBuyInfo on the main thread. showOrder copies the loaded
 * order into activity fields that later tasks read, such as itemId. It then picks which buttons to
 * show from the numeric status, from whether the user published the order, and from the entry
 * source. Cases 2 and 3 chain the accept flow: a valid status starts the claim task, and its reply
 * decides between finishing and toasting.
 */
package com.sylaria.feimaotui.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.bean.ReceiptDetail;
import com.sylaria.feimaotui.util.ApiResult;

/**
 * MineHelpMeBuyInfo 的主线程处理：1 订单已载入，2 自由跑腿人状态，3 接单结果，4 确认送达结果。
 * 按钮和 YuYing_FaRenWu 一样按状态给出；发单人是订单的 userid，从我的接单进来的按接单一方看。
 */
class BuyInfoHandler extends Handler {
    final MineHelpMeBuyInfo activity;

    BuyInfoHandler(MineHelpMeBuyInfo activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The order is shown before the progress dialog closes, so the screen is already
                // filled when it becomes usable.
                showOrder(activity.receipt);
                activity.progressDialog.dismiss();
                break;
            case 2:
                // Comparing against the literal also covers a null status without throwing.
                if ("T".equals(msg.obj)) {
                    if (activity.myUserId.equals(activity.receipt.getUserId())) {
                        Toast.makeText(activity, "您不能接自己的单！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only a free courier who did not publish the order gets to the claim
                        // request.
                        new Thread(activity.claimRunnable).start();
                    }
                } else {
                    Toast.makeText(activity, "你不是自由跑腿人了，无法接单！", Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                ApiResult claim = (ApiResult) msg.obj;
                if (claim.getResult().equals("S")) {
                    // Result code 5 tells the launching screen that the claim succeeded before
                    // this screen closes.
                    activity.setResult(5);
                    activity.finish();
                    Toast.makeText(activity, "接单成功", Toast.LENGTH_LONG).show();
                } else if (claim.getResult().equals("Y")) {
                    // "Y" carries a server-side explanation, which is shown exactly as it arrives.
                    Toast.makeText(activity, claim.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "接单失败！", Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                if (((ApiResult) msg.obj).getResult().equals("S")) {
                    Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
                    activity.singleButton.setText("已送达");
                    // Disabling the button after success prevents a second confirmation on the
                    // same order.
                    activity.singleButton.setEnabled(false);
                } else {
                    Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
                }
                activity.progressDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the order into activity fields and views, then chooses the buttons.
     */
    private void showOrder(ReceiptDetail order) {
        activity.itemId = order.getId();
        activity.reward = order.getReward();
        activity.exceptionStatus = order.getLiuyan();
        activity.orderStatus = order.getStatus();
        activity.itemName.setText(order.getItemName());
        activity.itemType.setText(order.getItemType());
        activity.itemValue.setText(String.valueOf(order.getItemValue()));
        activity.itemWeight.setText(String.valueOf(order.getItemWeight()));
        activity.deliveryText.setText(order.getVehicle());
        activity.timeRangeText.setText(order.getPickupTime());
        activity.finishTimeText.setText(order.getFinishTime());
        activity.explainText.setText(order.getTextExplain());
        activity.senderName.setText(order.getShipper());
        activity.senderPhone.setText(order.getShipperPhone());
        activity.senderAddress.setText(order.getDeliveryPlace());
        activity.receiverName.setText(order.getConsignee());
        activity.receiverPhone.setText(order.getConsigneePhone());
        activity.receiverAddress.setText(order.getReceivingLand());
        activity.feeText.setText(order.getUnitPrice());
        activity.jiajiaText.setText(order.getPremium());
        activity.shippingCostText.setText(String.valueOf(order.getReward()));
        activity.totalFeeText.setText(order.getReward() + "元");
        // Only "O" counts as online payment; any other value, null included, is shown as cash.
        activity.paymentTypeText.setText("O".equals(order.getPaymentType()) ? " (在线支付)" : " (现金支付)");
        // The literal string "null" means there is no voice note, so the play button is greyed out
        // and disabled; otherwise its click streams the file.
        if ("null".equals(order.getVoiceExplain())) {
            activity.playButton.setBackgroundResource(R.drawable.bofang_no);
            activity.playButton.setEnabled(false);
        }
        // takerInfo stays null when BuyInfoLoadTask had no taker id, and then the courier fields
        // keep their layout defaults.
        if (activity.takerInfo != null) {
            activity.courierName.setText(activity.takerInfo.getNickName());
            activity.courierPhone.setText(activity.takerInfo.getPhone());
            activity.courierNameText.setText(activity.takerInfo.getNickName());
            activity.courierPhoneText.setText(activity.takerInfo.getPhone());
        }
        // A null myUserId counts as not the publisher rather than throwing.
        boolean publisher = activity.myUserId != null && activity.myUserId.equals(order.getUserId());
        if (!publisher) {
            activity.infoTitleText.setText("发单人信息");
        }
        // A non-numeric status makes parseInt throw, and values outside 1 to 7 leave every button
        // as it was. For example, status "3" opened by a taker from "MineJiedan" gets an enabled
        // 确认送达, while "4" gets a disabled 已送达.
        switch (Integer.parseInt(order.getStatus())) {
            case 1:
                show(activity.singleButton, "去付款", true);
                break;
            case 2:
                if (publisher) {
                    show(activity.rightButton, "取消订单", true);
                } else {
                    show(activity.singleButton, "接单", true);
                }
                break;
            case 3:
            case 4:
                activity.infoLayout.setVisibility(View.VISIBLE);
                if (publisher) {
                    // 送达前评价按钮显示但不能点
                    show(activity.leftButton, "立即评价", order.getStatus().equals("4"));
                    show(activity.rightButton, "查看位置", true);
                    activity.exceptionText.setVisibility(View.VISIBLE);
                } else if ("MineJiedan".equals(activity.source)) {
                    // 只有从我的接单进来的接单人能确认送达
                    if (order.getStatus().equals("3")) {
                        show(activity.singleButton, "确认送达", true);
                    } else {
                        show(activity.singleButton, "已送达", false);
                    }
                }
                break;
            case 5:
                activity.infoLayout.setVisibility(View.VISIBLE);
                if (publisher) {
                    show(activity.singleButton, "已完成", false);
                } else if ("null".equals(order.getJpingjia())) {
                    show(activity.singleButton, "立即评价", true);
                } else {
                    show(activity.singleButton, "已评价", false);
                }
                break;
            case 6:
                show(activity.singleButton, "已取消", false);
                break;
            case 7:
                show(activity.singleButton, "订单结束", false);
                activity.infoLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Makes the button visible, sets its label and sets whether it can be pressed, in a single
     * call.
     */
    private static void show(Button button, String text, boolean enabled) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setEnabled(enabled);
    }
}
