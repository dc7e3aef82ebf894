/*
 * Receives the outcome of a BuyA submission on the handler's thread. For message 1, it copies
 * messageHelper.entity.id and reward from the raw reply into deliveryIndex and rewardValue. It
 * then either ends the activity with a toast when payMethod is "X", or opens OlinePay with those
 * values and ends the activity. Any other message dismisses the loading dialog and shows a failure
 * toast.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sylaria.feimaotui.R;

import org.json.JSONException;
import org.json.JSONObject;

class BuyAPublishHandler extends Handler {

    final BuyA owner;

    BuyAPublishHandler(BuyA buyA) {
        owner = buyA;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {

            // A JSON error is only printed. deliveryIndex and rewardValue then keep their earlier
            // values, and the code below still runs.
            try {
                JSONObject messageHelper = new JSONObject(owner.publishResult.getSource());
                JSONObject entity = messageHelper.getJSONObject("messageHelper").getJSONObject(
                        "entity");
                owner.deliveryIndex = entity.getInt("id");
                owner.rewardValue = entity.getDouble("reward");
            } catch (final JSONException e) {
                e.printStackTrace();
            }

            if (owner.payMethod.equals("X")) {
                Toast.makeText(owner, "发布成功", Toast.LENGTH_SHORT).show();
                owner.finish();
            } else {
                // The next activity receives the values under the keys id, reward and biaoji; "H"
                // is passed as given.
                Intent i = new Intent(owner, OlinePay.class);
                i.putExtra("id", owner.deliveryIndex);
                i.putExtra("reward", owner.rewardValue);
                i.putExtra("biaoji", "H");

                owner.startActivity(i);
                owner.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                // 关闭页面
                owner.finish();

            }
        } else {

            owner.loadingDialog.dismiss();
            Toast.makeText(owner.getApplicationContext(), "发布失败！",
                    Toast.LENGTH_LONG).show();
        }

    }
}
