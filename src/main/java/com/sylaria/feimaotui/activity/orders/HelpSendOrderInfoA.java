/*
 * Shows a help-send order passed in through the launching Intent, and offers voice playback, a
 * route map and order acceptance. onCreate calls initViews, readIntentExtras and showOrderInfo in
 * that order. readIntentExtras already changes playButton and lookMapButton, so the views must be
 * found first. The map takes the route ends from jingWei and the current position from the
 * application's latLng string. The accept view starts acceptTask on a new thread. onBackPressed
 * opens MainActivityA with FLAG_ACTIVITY_CLEAR_TOP. onKeyDown finishes the activity on the back
 * key.
 */
package com.sylaria.feimaotui.activity.orders;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.baidumap.BaseMapDemo;
import com.sylaria.feimaotui.activity.baidumap.DemoApplication;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.main.MainActivityA;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.UserPrefs;
import com.sylaria.feimaotui.util.HttpUtil;

import java.io.IOException;

public class HelpSendOrderInfoA extends BaseActivity implements View.OnClickListener {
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
    private Button lookMapButton;
    private Button playButton;
    String orderId;
    String itemType;
    String itemName;
    String itemWeight;
    String itemValue;
    String vehicle;
    String deliveryPlace;
    String receivingLand;
    String shippingCost;
    String finishTime;
    String shipper;
    String consignee;
    String paymentType;
    String textExplain;
    /**
     * Holds two points as "x1,y1|x2,y2". lookmap splits it first on "|" and then on ",".
     */
    String jingWei;
    String localUserId;
    String orderUserId;
    /**
     * The literal text "null" means the order has no voice note. Any other value is a path
     * appended to the server URL plus "app/".
     */
    String voiceExplain;
    /**
     * Boxed so they can stay null until parseMyLocation first succeeds. null is passed on to the
     * map as it is.
     */
    Double myLocationX;
    Double myLocationY;
    private ImageView backView;
    private TextView acceptView;
    ProgressDialog loadingDialog;
    ApiResult orderResult;
    String status;
    /**
     * Four objects are built here with this activity. The accept view's click starts acceptTask.
     */
    Runnable dismissTask = new DismissSendDelayRunnable(this);
    Runnable claimTask = new FetchSendOrderRunnable(this);
    Handler handler = new SendOrderResultHandler(this);
    Runnable acceptTask = new LoadSendStatusRunnable(this);


    /**
     * Depends on the layout set by setContentView. Every findViewById result is null without it.
     */
    private void initViews() {
        playButton = (Button) this.findViewById(R.id.bt_bofang);
        backView = (ImageView) this.findViewById(R.id.iv_back);
        acceptView = (TextView) this.findViewById(R.id.tv_jiedan);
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
        lookMapButton = (Button) this.findViewById(R.id.bt_lookmap);
        loadingDialog = new LoadingDialog(this, "正在拼命加载中...",
                R.anim.frame_anim);
        loadingDialog.show();
        // The dialog is shown first, and dismissTask then runs on its own thread.
        new Thread(dismissTask).start();
        backView.setOnClickListener(this);
        acceptView.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        String flag = intent.getStringExtra("flag");
        orderId = intent.getStringExtra("id");
        finishTime = intent.getStringExtra("finishTime");
        paymentType = intent.getStringExtra("paymentType");
        shippingCost = intent.getStringExtra("shippingCost");
        shipper = intent.getStringExtra("shipper");
        deliveryPlace = intent.getStringExtra("deliveryPlace");
        consignee = intent.getStringExtra("consignee");
        receivingLand = intent.getStringExtra("receivingLand");
        textExplain = intent.getStringExtra("textExplain");
        itemName = intent.getStringExtra("itemName");
        itemType = intent.getStringExtra("itemType");
        itemValue = intent.getStringExtra("itemValue");
        itemWeight = intent.getStringExtra("itemWeight");
        vehicle = intent.getStringExtra("vehicle");
        jingWei = intent.getStringExtra("jingWei");
        orderUserId = intent.getStringExtra("UserId");
        voiceExplain = intent.getStringExtra("VoiceExplain");
        // The "VoiceExplain" extra must be present, since equals is called on it. The text "null"
        // swaps the button background and disables playback.
        if (voiceExplain.equals("null")) {
            playButton.setBackgroundResource(R.drawable.bofang_no);
            playButton.setEnabled(false);
        }

        localUserId = UserPrefs.getUserId(this.getApplicationContext());
        // flag is checked for null first. Only "jiePaiSong" reveals the map button; any other
        // value leaves the layout's visibility as it is.
        if (flag != null && flag.equals("jiePaiSong")) {
            lookMapButton.setVisibility(View.VISIBLE);
        }
    }

    private void showOrderInfo() {
        finishTimeView.setText(finishTime);
        paymentTypeView.setText(paymentType);
        // paymentType must be non-null. "Z" overwrites the raw code already set with a fixed
        // label, and other codes are shown as received.
        if (paymentType.equals("Z")) {
            paymentTypeView.setText("立即付款");
        }
        shippingCostView.setText(shippingCost);
        shipperView.setText(shipper);
        deliveryPlaceView.setText(deliveryPlace);
        consigneeView.setText(consignee);
        receivingLandView.setText(receivingLand);
        textExplainView.setText(textExplain);
        itemNameView.setText(itemName);
        itemTypeView.setText(itemType);
        itemValueView.setText(itemValue);
        itemWeightView.setText(itemWeight);
        vehicleView.setText(vehicle);
    }

    private void parseMyLocation() {
        // The application context must be a DemoApplication instance, or this cast throws
        // ClassCastException.
        DemoApplication app = (DemoApplication) this.getApplicationContext();
        String latLng = app.latLng;
        // latLng is expected as "x,y". "116.40,39.90" gives X 116.40 and Y 39.90. A
        // malformed value is swallowed, and X and Y keep their earlier values, which are null
        // until the first successful parse.
        String[] coords = latLng.split("\\,");
        try {
            if (coords != null) {
                myLocationX = Double.valueOf(coords[0]);
                myLocationY = Double.valueOf(coords[1]);
            }
        } catch (Exception e) {

        }

    }

    /**
     * With jingWei "113.2,23.1|113.5,23.4", the start is (113.2, 23.1) and the end is (113.5,
     * 23.4). Both go to showMap with the current position. Unlike parseMyLocation, a malformed
     * value throws here, because nothing is caught.
     */
    private void lookmap() {
        parseMyLocation();
        String[] splits = jingWei.split("\\|");
        String[] from = splits[0].split("\\,");
        String[] to = splits[1].split("\\,");
        BaseMapDemo.showMap(HelpSendOrderInfoA.this,
                Double.valueOf(from[0]), Double.valueOf(from[1]),
                Double.valueOf(to[0]), Double.valueOf(to[1]), myLocationX, myLocationY);
    }

    /**
     * The View parameter gives this the shape of a click callback; the view itself is not used.
     */
    public void lookmap(View v) {
        lookmap();
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP finishes any activities above an existing MainActivityA in the task, and this
        // one then finishes too.
        Intent intent = new Intent(this, MainActivityA.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_bofang:
                Uri uri = Uri.parse(HttpUtil.server() + "app/" + voiceExplain);
                // A new player is made on each click. prepare() is synchronous, so start runs only
                // once the remote source is ready.
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(HelpSendOrderInfoA.this, uri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    System.out.println("bofang ing");

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                break;
            case R.id.tv_jiedan:
                // Acceptance runs off the main thread, and its result reaches the screen through
                // handler.
                new Thread(acceptTask).start();
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mine_helpsendorderinfo);
        initViews();
        readIntentExtras();
        showOrderInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly. false is returned for every key, and super is never
        // called.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy");
        Intent i = new Intent();
        setResult(RESULT_CANCELED, i);
    }

}
