/*
 * Shows a help-buy order whose details all come from the launching Intent, and lets the user go
 * back or accept the order. onCreate runs initViews, which finds the views, shows the loading
 * dialog and starts dismissTask. It then runs readIntentExtras and showOrderInfo. Acceptance
 * depends on the status stored in UserPrefs. "T" and "Y" start acceptTask at once. "S" first logs
 * in again on a worker thread and checks the returned courier status. Every other value, null
 * included, shows a refusal toast. The package-private fields loadingDialog, orderResult and
 * handler can be reached by the runnable and handler objects built from this activity.
 */
package com.sylaria.feimaotui.activity.orders;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.bean.UserInfo;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.service.api.ApiRequests;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;

public class HelpBuyOrdersInfoA extends BaseActivity implements View.OnClickListener {


    private TextView finishTimeView;
    private TextView paymentTypeView;
    private TextView shippingCostView;
    private TextView shipperView;
    private TextView deliveryPlaceView;
    private TextView consigneeView;
    private TextView receivingLandView;
    private TextView textExplainView;
    private TextView itemNameView;
    private TextView itemTypeView;
    private TextView itemValueView;
    private TextView itemWeightView;
    private TextView vehicleView;

    private ImageView backView;
    private TextView acceptView;


    /**
     * Filled by readIntentExtras. getStringExtra gives null for any key the Intent lacks.
     */
    String orderId;
    String itemName;
    String deliveryPlace;
    String receivingLand;
    String shippingCost;
    String finishTime;
    String textExplain;
    String jingWei;
    /**
     * Taken from UserPrefs, not from the Intent, so it names the signed-in user.
     */
    String localUserId;
    String userId;
    ApiResult orderResult;
    ProgressDialog loadingDialog;
    private UserInfo courier;


    /**
     * Built in field initializers, so each object exists before onCreate runs and holds a
     * reference to this activity.
     */
    Runnable dismissTask = new DismissDelayRunnable(this);
    Runnable acceptTask = new FetchHelpBuyRunnable(this);
    Handler handler = new HelpBuyResultHandler(this);

    /**
     * Must run after setContentView, because findViewById searches only the layout set there.
     */
    private void initViews() {
        backView = (ImageView) this.findViewById(R.id.iv_back);
        finishTimeView = (TextView) this.findViewById(R.id.tv_finishTime);
        paymentTypeView = (TextView) this.findViewById(R.id.tv_paymentType);
        shippingCostView = (TextView) this.findViewById(R.id.tv_shippingCost);
        shipperView = (TextView) this.findViewById(R.id.tv_shipper);
        deliveryPlaceView = (TextView) this.findViewById(R.id.tv_deliveryPlace);
        consigneeView = (TextView) this.findViewById(R.id.tv_consignee);
        receivingLandView = (TextView) this.findViewById(R.id.tv_receivingLand);
        textExplainView = (TextView) this.findViewById(R.id.tv_textExplain);
        itemNameView = (TextView) this.findViewById(R.id.tv_itemName);
        itemTypeView = (TextView) this.findViewById(R.id.tv_itemType);
        itemValueView = (TextView) this.findViewById(R.id.tv_itemValue);
        itemWeightView = (TextView) this.findViewById(R.id.tv_itemWeight);
        vehicleView = (TextView) this.findViewById(R.id.tv_vehicle);
        acceptView = (TextView) this.findViewById(R.id.tv_jieDan);
        // The dialog is shown and dismissTask is started here, during initViews, which onCreate
        // calls before readIntentExtras.
        loadingDialog = new LoadingDialog(this, "正在拼命加载中...",
                R.anim.frame_anim);
        loadingDialog.show();
        new Thread(dismissTask).start();
        // Both listeners route to onClick, which tells the views apart by id.
        backView.setOnClickListener(this);
        acceptView.setOnClickListener(this);

    }

    /**
     * The poster's id comes from the key "UserId", which is cased differently from "id".
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("id");
        finishTime = intent.getStringExtra("finishTime");
        shippingCost = intent.getStringExtra("shippingCost");
        deliveryPlace = intent.getStringExtra("deliveryPlace");
        receivingLand = intent.getStringExtra("receivingLand");
        textExplain = intent.getStringExtra("textExplain");
        itemName = intent.getStringExtra("itemName");
        jingWei = intent.getStringExtra("jingWei");
        userId = intent.getStringExtra("UserId");
        localUserId = UserPrefs.getUserId(this.getApplicationContext());
    }

    /**
     * Only six views are filled. The others, such as paymentTypeView and shipperView, keep their
     * layout text. A missing extra shows as empty text.
     */
    private void showOrderInfo() {
        finishTimeView.setText(finishTime);
        shippingCostView.setText(shippingCost);
        deliveryPlaceView.setText(deliveryPlace);
        receivingLandView.setText(receivingLand);
        textExplainView.setText(textExplain);
        itemNameView.setText(itemName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_jieDan:
                // Read on each click, so a status saved elsewhere in the meantime is seen here.
                String status = UserPrefs.getStatus(HelpBuyOrdersInfoA.this);
                // "T" and "Y" skip the login check and go straight to acceptTask on a new thread.
                if ("T".equals(status)) {
                    new Thread(acceptTask).start();
                } else if ("S".equals(status)) {
                    // The login is network work, so this branch runs on its own thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A fresh UserInfo is filled from the stored credentials and location,
                            // to be sent with the login request.
                            courier = new UserInfo();
                            courier.setUserId(UserPrefs.getUserId(HelpBuyOrdersInfoA.this));
                            courier.setPassword(UserPrefs.getPassword(HelpBuyOrdersInfoA.this));
                            courier.setLocalAddress(UserPrefs.getLocalAddress(HelpBuyOrdersInfoA.this));
                            courier.setLocalLongitude(UserPrefs.getLocalLongitude(HelpBuyOrdersInfoA.this));
                            // Logs in again with the stored credentials, and courier is replaced by the
                            // parsed result. Only a courierStatus of "Y" lets the order be accepted; a
                            // refused login leaves it null.
                            orderResult = ApiRequests.login(courier, HelpBuyOrdersInfoA.this);
                            courier = ApiRequests.parseUserInfo(orderResult);
                            if ("Y".equals(courier.getCourierStatus())) {
                                // Started from this worker thread, so acceptTask runs on a thread
                                // of its own.
                                new Thread(acceptTask).start();
                            } else {
                                // The toast has to be made on the main thread, so it is posted
                                // there from this worker thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(),
                                                "由于您目前还不是自由跑腿人，所以暂时不能接单！", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                });
                            }
                        }
                    }).start();
                } else if ("Y".equals(status)) {
                    new Thread(acceptTask).start();
                } else if ("N".equals(status)) {
                    // "N" and every unmatched status, null included, get the same toast.
                    // "N".equals(null) is false, so a null status reaches the last branch.
                    Toast.makeText(getApplicationContext(),
                            "由于您目前还不是自由跑腿人，所以暂时不能接单！", Toast.LENGTH_LONG)
                            .show();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "由于您目前还不是自由跑腿人，所以暂时不能接单！", Toast.LENGTH_LONG)
                            .show();
                }
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mine_helpbuyorderinfo);
        // The order matters. showOrderInfo needs both the views from initViews and the strings
        // from readIntentExtras.
        initViews();
        readIntentExtras();
        showOrderInfo();
    }
}
