/*
 * Collects a courier order: goods type, vehicle, city, goods value, item name, and send and
 * receive addresses. It then checks them and passes them as extras to ReleaseA. The address search
 * and the city switch are started for results with request codes 1, 2 and 3, and onActivityResult
 * stores the returned place, district and coordinate string into fields. Values read through
 * ApiRequests.getSavedValue refill the views on create and supply coordinates when no picker set
 * them. The goods type and vehicle dialog sends its clicks to ChoiceItemListener and
 * ChoiceCancelListener, each given this activity.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.activity.baidumap.BaiDuSearchA;
import com.sylaria.feimaotui.activity.baidumap.DemoApplication;
import com.sylaria.feimaotui.activity.switchcity.SwitchCityA;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.service.api.ApiRequests;
import com.sylaria.feimaotui.test.webview.shuoming;

public class SendCourierA extends BaseActivity implements View.OnClickListener {

    private LinearLayout sendAddressButton;
    private LinearLayout getAddressButton;
    private ImageView backButton;
    /**
     * Package-visible, so other classes in this package that hold this activity can read or set
     * it.
     */
    TextView goodsTypeText;
    TextView trafficText;
    private TextView currentCityText;
    private TextView calculateText;
    private TextView sendAddressText;

    private LinearLayout goodsTypeLayout;
    private LinearLayout trafficLayout;
    private LinearLayout currentCityLayout;
    // “发布须知”布局
    private LinearLayout publishExplainLayout;

    private TextView getAddressText;
    private EditText pickUpEdit;
    EditText goodsValueEdit;

    /**
     * Filled from the views only when the calculate view is clicked, then sent as extras to
     * ReleaseA.
     */
    private String itemType;
    private String itemName;
    private String itemValue;
    // 发布的交通方式
    private String vehicle;
    /**
     * City passed to the address search. While it is null, both address buttons refuse to open and
     * show a toast. It starts from DemoApplication.city and is replaced by the city switch result.
     */
    private String currentCity;

    /**
     * Set first by the address picker results, then overwritten by the address views' text when
     * calculating.
     */
    private String deliveryPlace;
    private String receivingPlace;

    /**
     * Coordinate strings returned as the jingwei extra. If still null at calculate time, the saved
     * t_sendJingWei and t_getJingWei values are used instead.
     */
    private String sendJingWei;
    private String getJingWei;

    /**
     * Read from currentCityText on calculate. It can differ from currentCity when restoreFields
     * put a saved city into the label.
     */
    private String currentCityName;

    // 区域
    private String district;

    /**
     * Replaced by the newly shown dialog on each showChoiceDialog call.
     */
    AlertDialog choiceDialog;

    private String goodsTypeCode;

    private static int defaultCount = 3;

    /**
     * Labels of the most recently shown choice dialog, in the same order as the indexes that
     * dialog reports.
     */
    String[] choiceItems = null;
    private View emptyView = null;
    private Spinner goodsSpinner = null;
    private Spinner trafficSpinner = null;
    private Spinner citySpinner = null;
    ArrayAdapter goodsAdapter = null;
    ArrayAdapter trafficAdapter = null;
    ArrayAdapter cityAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉actionbar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Comes after requestWindowFeature, because a window feature cannot be requested once
        // content has been added.
        setContentView(R.layout.activity_homepage_sendcourier);

        // The two address buttons are wired here. initViews wires the other views to the same
        // onClick.
        sendAddressButton = (LinearLayout) findViewById(R.id.buya_imagebutton);
        getAddressButton = (LinearLayout) findViewById(R.id.buya_imagebutton2);
        sendAddressButton.setOnClickListener(this);
        getAddressButton.setOnClickListener(this);

        // initViews must run before restoreFields, which writes into the views it looks up.
        initViews();
        restoreFields();
    }

    private void initViews() {

        backButton = (ImageView) this.findViewById(R.id.iv_back);

        goodsTypeLayout = (LinearLayout) findViewById(R.id.ll_goodsType);
        trafficLayout = (LinearLayout) findViewById(R.id.ll_traffic);
        currentCityLayout = (LinearLayout) findViewById(R.id.ll_currentCity);
        publishExplainLayout = (LinearLayout) findViewById(R.id.ll_fabushixiang);

        goodsTypeText = (TextView) findViewById(R.id.tv_goodsType);
        trafficText = (TextView) findViewById(R.id.tv_traffic);
        currentCityText = (TextView) findViewById(R.id.tv_currentCity);
        calculateText = (TextView) findViewById(R.id.tv_calculate);

        sendAddressText = (TextView) findViewById(R.id.tv_sendAddress);
        // The address views start unfocusable in touch mode, so the first tap reaches onClick
        // instead of taking focus. A picker result makes them focusable.
        sendAddressText.setFocusableInTouchMode(false);
        getAddressText = (TextView) findViewById(R.id.tv_getAddress);
        getAddressText.setFocusableInTouchMode(false);

        pickUpEdit = (EditText) findViewById(R.id.et_pickUp);
        goodsValueEdit = (EditText) findViewById(R.id.et_goodsValue);

        // The application city is copied only when it is non-null. Otherwise currentCity stays
        // null until the city switch returns.
        String currentCityFromApplication = ((DemoApplication) getApplicationContext()).city;
        if (currentCityFromApplication != null) {
            currentCity = currentCityFromApplication;
        }
        currentCityText.setText(((DemoApplication) getApplicationContext()).city);

        // 设置监听器
        backButton.setOnClickListener(this);
        goodsTypeLayout.setOnClickListener(this);
        trafficLayout.setOnClickListener(this);
        currentCityLayout.setOnClickListener(this);
        sendAddressText.setOnClickListener(this);
        getAddressText.setOnClickListener(this);
        calculateText.setOnClickListener(this);
        publishExplainLayout.setOnClickListener(this);

        // The goods value field reacts to focus changes through GoodsValueFocusListener rather
        // than to clicks.
        goodsValueEdit.setOnFocusChangeListener(new GoodsValueFocusListener(this));

        // A click clears the field; see the et_pickUp case in onClick.
        pickUpEdit.setOnClickListener(this);
    }

    /**
     * 显示选项弹框（物品类型、交通方式）
     */
    private void showChoiceDialog(String choice) {
        // Any choice other than "goodsType" shows the vehicle list, so the "traffic" argument is
        // never compared.
        if ("goodsType".equals(choice)) {
            choiceItems = new String[]{"鲜花", "蛋糕", "生鲜果蔬", "办公用品", "电子数码", "家居生活", "食品小吃", "其它"};
        } else {
            choiceItems = new String[]{"自行车", "电瓶车", "魔托车", "驾车", "地铁", "公交", "步行"};
        }

        // Item 0 is pre-checked. Selections go to ChoiceItemListener with the choice key, and
        // show() builds and displays the dialog in one call.
        choiceDialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(choiceItems, 0, new ChoiceItemListener(this,
                        choice))
                .setNegativeButton("取消", new ChoiceCancelListener(this)).show();
    }

    // 恢复文本域
    private void restoreFields() {
        // Reset to "1" on every create, whatever data is saved.
        goodsTypeCode = "1";
        // Each saved key refills its view only when a value is stored, and a missing key keeps the
        // layout text. Each key is read twice, once to test and once to set.
        if (ApiRequests.getSavedValue(this, "tv_goodsType") != null) {
            goodsTypeText.setText(ApiRequests.getSavedValue(this,
                    "tv_goodsType"));
        }
        if (ApiRequests.getSavedValue(this, "et_pickUp") != null) {
            pickUpEdit.setText(ApiRequests.getSavedValue(this, "et_pickUp"));
        }
        if (ApiRequests.getSavedValue(this, "et_goodsValue") != null) {
            goodsValueEdit.setText(ApiRequests.getSavedValue(this,
                    "et_goodsValue"));
        }
        if (ApiRequests.getSavedValue(this, "tv_traffic") != null) {
            trafficText
                    .setText(ApiRequests.getSavedValue(this, "tv_traffic"));
        }
        if (ApiRequests.getSavedValue(this, "tv_currentCity") != null) {
            // Only the label changes here. currentCity, which the address buttons send, is left as
            // it was.
            currentCityText.setText(ApiRequests.getSavedValue(this,
                    "tv_currentCity"));
        }
        if (ApiRequests.getSavedValue(this, "tv_sendAddress") != null) {
            sendAddressText.setText(ApiRequests.getSavedValue(this,
                    "tv_sendAddress"));
        }
        if (ApiRequests.getSavedValue(this, "tv_getAddress") != null) {
            getAddressText.setText(ApiRequests.getSavedValue(this,
                    "tv_getAddress"));
        }
    }

    /**
     * 回调方法，处理百度地图及城市选择的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the send address and 2 the receive address, both from BaiDuSearchA. Result
        // code 1 returns the place in currentLocation, result code 2 in addressName, and both
        // return jingwei. Request 3 is the city switch. Any other pair, such as a cancelled
        // picker, changes nothing.
        if (requestCode == 1 && resultCode == 1) {
            deliveryPlace = data.getStringExtra("currentLocation");
            sendJingWei = data.getStringExtra("jingwei");
            // Only the send address records district, so the area extra always comes from the
            // sending side.
            district = data.getStringExtra("district");
            sendAddressText.setText(deliveryPlace);
            // 被选择后，TextView可获取焦点
            sendAddressText.setFocusableInTouchMode(true);
        } else if (requestCode == 1 && resultCode == 2) {
            deliveryPlace = data.getStringExtra("addressName");
            district = data.getStringExtra("district");
            sendAddressText.setText(deliveryPlace);
            sendAddressText.setFocusableInTouchMode(true);
            sendJingWei = data.getStringExtra("jingwei");
        } else if (requestCode == 2 && resultCode == 1) {
            receivingPlace = data.getStringExtra("currentLocation");
            getAddressText.setText(receivingPlace);
            getAddressText.setFocusableInTouchMode(true);
            getJingWei = data.getStringExtra("jingwei");
        } else if (requestCode == 2 && resultCode == 2) {
            receivingPlace = data.getStringExtra("addressName");
            getAddressText.setText(receivingPlace);
            getAddressText.setFocusableInTouchMode(true);
            getJingWei = data.getStringExtra("jingwei");
        } else if (requestCode == 3 && resultCode == 1) {
            // The new city is used by the next address search.
            currentCity = data.getStringExtra("listItemValue");
            currentCityText.setText(currentCity);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                // 0 means no enter animation for the screen shown after this one closes.
                this.overridePendingTransition(0, R.anim.activity_close);
                break;
            case R.id.buya_imagebutton:
                Intent toSendAddress = new Intent();
                toSendAddress.setClass(SendCourierA.this, BaiDuSearchA.class);
                // A null city stops here with a toast. An empty city still opens the search, just
                // without the city extra.
                if (currentCity == null) {
                    Toast.makeText(getApplicationContext(), "请输入当前城市！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (!currentCity.equals("")) {
                        toSendAddress.putExtra("city", currentCity);
                    }
                    // Request code 1 sends the result to the send address branch of
                    // onActivityResult.
                    startActivityForResult(toSendAddress, 1);
                    this.overridePendingTransition(R.anim.tran_in,
                            R.anim.tran_out);
                }
                break;
            case R.id.buya_imagebutton2:
                Intent toGetAddress = new Intent();
                toGetAddress.setClass(SendCourierA.this, BaiDuSearchA.class);
                if (currentCity == null) {
                    Toast.makeText(getApplicationContext(), "请输入当前城市！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (!currentCity.equals("")) {
                        toGetAddress.putExtra("city", currentCity);
                    }
                    // Request code 2 sends the result to the receive address branch.
                    startActivityForResult(toGetAddress, 2);
                    this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                }
                break;
            case R.id.et_pickUp:
                // Clears whatever was typed or restored in the item name field.
                pickUpEdit.setText("");
                break;
            case R.id.tv_calculate:
                // 获取各参数值
                itemType = goodsTypeText.getText().toString();
                itemName = pickUpEdit.getText().toString();
                itemValue = goodsValueEdit.getText().toString();
                vehicle = trafficText.getText().toString();
                currentCityName = currentCityText.getText().toString();
                deliveryPlace = sendAddressText.getText().toString();
                receivingPlace = getAddressText.getText().toString();
                // 经纬度为空时使用已保存的值
                if (ApiRequests.getSavedValue(this, "t_sendJingWei") != null &&
                        sendJingWei == null) {
                    sendJingWei = ApiRequests.getSavedValue(this, "t_sendJingWei");
                }
                if (ApiRequests.getSavedValue(this, "t_getJingWei") != null &&
                        getJingWei == null) {
                    getJingWei = ApiRequests.getSavedValue(this, "t_getJingWei");
                }
                // 判断“物品价值”是否为空
                if ("".equals(itemValue)) {
                    Toast.makeText(this.getApplicationContext(), "请填写物品价值！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 判断“物品类型是否为空”
                if ("".equals(itemType)) {
                    Toast.makeText(this.getApplicationContext(), "请选择物品类型！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 判断“取件名称”是否为空
                if ("".equals(itemName)) {
                    Toast.makeText(this.getApplicationContext(), "请填写取货名称！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 判断“发货地”是否为空
                if ("".equals(deliveryPlace)) {
                    Toast.makeText(this.getApplicationContext(), "请填写发货地！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 判断“收货地”是否为空
                if ("".equals(receivingPlace)) {
                    Toast.makeText(this.getApplicationContext(), "请填写收货地！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 所填写信息无误，进行下一个界面
                Intent toRelease = new Intent(SendCourierA.this, ReleaseA.class);
                toRelease.putExtra("itemType", itemType);
                toRelease.putExtra("itemName", itemName);
                toRelease.putExtra("itemValue", itemValue);
                toRelease.putExtra("vehicle", vehicle);
                toRelease.putExtra("currentCity", currentCityName);
                // 将区域传过去
                toRelease.putExtra("area", district);
                toRelease.putExtra("deliveryPlace", deliveryPlace);
                toRelease.putExtra("receivingLand", receivingPlace);
                toRelease.putExtra("sendJingWei", sendJingWei);
                toRelease.putExtra("getJingWei", getJingWei);
                // Started without a result, so this screen stays below ReleaseA and gets nothing
                // back.
                startActivity(toRelease);
                this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
            // The type and vehicle rows share one dialog method, told apart by a string key.
            case R.id.ll_goodsType:
                showChoiceDialog("goodsType");
                break;
            case R.id.ll_traffic:
                showChoiceDialog("traffic");
                break;
            case R.id.ll_currentCity:
                Intent i = new Intent(SendCourierA.this, SwitchCityA.class);
                // Request code 3 brings the chosen city back through onActivityResult.
                startActivityForResult(i, 3);
                this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
            case R.id.ll_fabushixiang:
                // The publish notes screen opens without expecting a result.
                Intent intent = new Intent(SendCourierA.this, shuoming.class);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
            default:
                break;
        }
    }
}
