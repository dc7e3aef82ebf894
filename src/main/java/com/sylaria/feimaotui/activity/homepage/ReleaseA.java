/*
 * Runs the shipping order form. The sender and receiver, item quantity, insured count, pickup
 * time, payment method, delivery mode, up to four goods photos and a voice note are gathered here.
 * Freight is baseFreight + extraFreight × quantity, and the total adds one per insured item. Both
 * values live only as text in their TextViews, and validation and submission read them back from
 * there. onCreate loads the price config and starts a courier-list load thread, then wires the
 * views. Camera, crop and contact results return to onActivityResult, keyed by goodsIndex or
 * contactTarget. The calculate button validates the form, runs requestRunnable on a new thread and
 * saves the form through ApiRequests; initViews restores it on the next visit.
 */
package com.sylaria.feimaotui.activity.homepage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.baseactivity.BaseActivity;
import com.sylaria.feimaotui.service.api.ApiRequests;
import com.sylaria.feimaotui.service.api2.RemoteApi;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.LoadingDialog;
import com.sylaria.feimaotui.util.PickerData;
import com.sylaria.feimaotui.util.StreamUtil;
import com.sylaria.feimaotui.util.timepicker.DatePickerDialog;
import com.sylaria.feimaotui.util.timepicker.PickerType;
import com.sylaria.feimaotui.bean.OrderSummary;
import com.sylaria.feimaotui.util.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发货页面
 */
public class ReleaseA extends BaseActivity implements View.OnClickListener {

    Button sameCityButton;// 同城配送按钮
    Button expressButton;// 选择快递按钮
    /**
     * Raw response body from fetchExpressList; parseExpressList reads it to fill expressMap.
     */
    private String expressJson;
    /**
     * A HashMap, so the order of names shown in the courier dialog is not fixed. If a name appears
     * twice, the later id replaces the earlier one.
     */
    Map<String, Integer> expressMap = new HashMap<String, Integer>();// 快递公司名称以及对应的id
    /**
     * Started on a new Thread from the calculate click, but only after validateInput passes.
     */
    Runnable requestRunnable = new ReleaseSubmitRunnable(this);
    /**
     * fetchExpressList sends EXPRESS_LIST_LOADED to this handler once a non-null body has been
     * read.
     */
    Handler expressLoadedHandler = new ExpressLoadedHandler(this);
    private Dialog paymentDialog;
    private Button addButton;// 增加按钮
    private Button subtractButton;// 减少按钮
    private TextView quantityNumberText;// 显示数量的文本框
    private TextView freightText;// 运费文本框
    private Button insuranceAddButton;// 保险增加按钮
    private Button insuranceSubtractButton;// 保险减少按钮
    private TextView insuranceNumberText;// 显示保险条数的文本框
    private TextView totalPriceText;// 总计价格文本框
    private ImageView backView;
    private ImageView goodsOneView;// 货物照片
    ImageView goodsTwoView;// 货物照片
    ImageView goodsThreeView;// 货物照片
    ImageView goodsFourView;// 货物照片
    private ImageView sendContactIcon;// 发货人通讯录
    private ImageView getContactIcon;// 收货人通讯录
    /**
     * Kept between 1 and 1000 by the add and subtract clicks; it multiplies extraFreight in every
     * price shown.
     */
    private int quantity = 1;// 数量
    /**
     * Kept between 0 and 200 by the insurance buttons; each insured item adds exactly 1 to the
     * total price.
     */
    private int insuranceCount = 0;// 保险条数
    /**
     * Default base price, replaced in loadFreightConfig unless PickerData.startPrice is "0".
     */
    private int baseFreight = 8;// 起步价
    /**
     * Default price per item, replaced in loadFreightConfig unless PickerData.unitPrice is "0".
     */
    private int extraFreight = 2;// 单位运费
    /**
     * Set to "1" to "4" by the photo click just before capturePhoto. It selects both the camera
     * file name and the bitmap and Base64 slot filled when the crop result returns.
     */
    private String goodsIndex;// 第几个图片
    /**
     * Set in the TAKE_PHOTO result branch and deleted after the crop result has been encoded.
     */
    private File photoFile;// 用来读取照片的文件对象
    private Bitmap bitmapOne;// 第一张图片解码后的bitmap
    private Bitmap bitmapTwo;// 第二张图片解码后的bitmap
    private Bitmap bitmapThree;// 第三张图片解码后的bitmap
    private Bitmap bitmapFour;// 第四张图片解码后的bitmap
    String goodsOneImage;// 第一张图片的Base64字符串
    String goodsTwoImage;// 第二张图片的Base64字符串
    String goodsThreeImage;// 第三张图片的Base64字符串
    String goodsFourImage;// 第四张图片的Base64字符串
    String imagePaths;// 以“|”分隔的全部图片
    private TextView calculateButton;
    String deliveryMode;// 配送方式
    String deliveryCode;// 配送码
    private TextView voiceExplainText;
    String receivingLand;// 收货地点
    String deliveryPlace;// 发货地点
    String trafficType;// 交通方式
    String currentCity;// 当前城市
    String area;// 城市区域
    /**
     * "1" sends a picked contact to the sender fields; any other value sends it to the receiver
     * fields.
     */
    private String contactTarget = "1";// 通讯录读取人的标识
    String sendLocation;// 发货地点经纬度
    String getLocation;// 收货地点经纬度

    String goodsType;
    String pickUpName;
    String goodsValue;
    String goodsTypeName;
    String defaultValue = "";

    String quantityText;// 数量
    String freightValue;// 运费
    String insuranceValue;// 保险
    String totalPrice;
    String pickupTime;
    String sendPhone;
    String getPhoneCode;
    String getPhone;
    String voiceExplain;
    String voiceBase64;
    /**
     * "O" by default and for online payment; initViews sets "X" when the restored payment text
     * equals 现金支付.
     */
    String payMethodCode;// 支付方式
    String idCard;
    String description;
    String sendPeople;// 发货人姓名
    String getPeople;// 收货人姓名

    private EditText sendPeopleEdit;
    EditText idCardEdit;
    EditText descriptionEdit;
    EditText sendPhoneEdit;
    EditText getPhoneEdit;
    EditText getPeopleEdit;
    TextView payMethodText;
    TextView pickupTimeText;// 取件时间
    ProgressDialog progressDialog;
    OrderSummary receipt;
    ApiResult submitResult;
    DatePickerDialog datePicker;
    AmrRecorder recorder;
    Handler recordHandler = new ReleaseRecordHandler(this);
    String audioPath;// 音频文件存储路径

    /**
     * Request code for the camera. The crop request uses 3 and the contact picker uses 4, both
     * written as literals.
     */
    private static final int TAKE_PHOTO = 1;
    /**
     * Message code sent to expressLoadedHandler when the courier list body has arrived.
     */
    private static final int EXPRESS_LIST_LOADED = 7;

    /**
     * Receives messages 0 to 2 from startRecordAnimation and message 3 from stopRecordAnimation.
     */
    Handler animHandler = new RecordLightHandler(this);
    MediaPlayer mediaPlayer;
    float recordLength;
    double amplitude;

    Animation light1Animation;
    Animation light2Animation;
    Animation light3Animation;
    boolean playing;
    int playSeconds;
    int voiceState = 0;
    LinearLayout voiceLayout;
    ImageView voicePlayButton;
    ProgressBar voiceProgress;
    TextView voiceTimeText;
    Button voiceRecordButton;
    ProgressBar recordProgress;
    RelativeLayout voiceRecordLayout;
    ImageView recordVolumeView;
    ImageView recordLight1;
    ImageView recordLight2;
    ImageView recordLight3;
    TextView recordTimeText;
    /**
     * Pixel heights worked out from dp in initDimensions.
     */
    int maxVolumeHeight;
    int volumeStepHeight;

    /**
     * 获取联系人的手机号码
     */
    private String getPhoneNumber(Cursor c) {
        // Stays empty when the contact has no phone number or no number of mobile type.
        String result = "";
        // c must already sit on a contacts row that has the HAS_PHONE_NUMBER and _ID columns; the
        // caller moves it to the first row.
        if (c.getInt(c
                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
            String id = c.getString(c
                    .getColumnIndex(ContactsContract.Contacts._ID));
            // Second query on the phone data table, matching rows by the contact id read from c.
            Cursor c0 = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                            + id, null, null);

            // Walks every phone row of the contact. Each mobile-type number overwrites result, so
            // the last mobile number in cursor order is the one returned.
            if (c0.moveToFirst()) {
                while (!c0.isAfterLast()) {
                    int index_number = c0.getColumnIndex(Phone.NUMBER);
                    int index_type = c0.getInt(c0.getColumnIndex(Phone.TYPE));
                    String number = c0.getString(index_number);
                    switch (index_type) {
                        case Phone.TYPE_MOBILE:
                            result = number;
                            break;
                        default:
                            break;
                    }
                    c0.moveToNext();
                }
                if (!c0.isClosed()) {
                    c0.close();
                }
            }
        }
        return result;
    }

    /**
     * 格式化时间为yyyy-MM-dd HH:mm
     */
    public static String formatDate(Date date) {
        // A new SimpleDateFormat is built on each call, using the default locale and time zone.
        // The output has the fixed 16-character form year-month-day hour:minute in 24-hour time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 裁剪照片
     *
     * @param data
     */
    private void cropImage(Uri data) {
        // 启动系统裁剪功能需要设置的关键参数：
        // 数据源data
        // 数据类型type
        // 是否启用裁剪的标记crop
        // 裁剪框比例aspectX|aspectY
        // 裁剪图片宽高outputX|outputY
        // 是否返回裁剪图片数据return-data：如果是返回数据，则在下面的onActivityResult方法中，在Intent中获取到
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Request code 3 sends the result to the crop branch of onActivityResult. Because
        // return-data is true, the cropped 250×250 square comes back as a Bitmap in the "data"
        // extra rather than as a file.
        intent.setDataAndType(data, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        // 开启系统裁剪功能
        startActivityForResult(intent, 3);
    }

    private void loadFreightConfig() {
        // A price of "0" keeps the defaults. Otherwise the string is parsed as a double and
        // truncated, so "12.9" gives 12; a non-numeric string makes Double.valueOf throw
        // NumberFormatException.
        if (!PickerData.startPrice.equals("0")) {
            baseFreight = Double.valueOf(PickerData.startPrice).intValue();
        }
        if (!PickerData.unitPrice.equals("0")) {
            extraFreight = Double.valueOf(PickerData.unitPrice).intValue();
        }
        // The same progressDialog is shown again by the calculate click, so this method must run
        // before any click can reach it.
        progressDialog = new LoadingDialog(this, "正在拼命加载中...",
                R.anim.frame_anim);
        progressDialog.show();
        // Started here, before initViews, so the load overlaps with view setup.
        new ExpressLoadThread(this).start();
    }

    private void initViews() {
        sameCityButton = (Button) findViewById(R.id.bt_tongcheng);
        expressButton = (Button) findViewById(R.id.bt_xuanzekuaidi);
        pickupTimeText = (TextView) findViewById(R.id.tv_time);
        totalPriceText = (TextView) findViewById(R.id.tv_zongjia);
        freightText = (TextView) findViewById(R.id.tv_yunfei);
        sendPhoneEdit = (EditText) findViewById(R.id.et_sendPhone);
        getPhoneEdit = (EditText) findViewById(R.id.et_getPhone);
        payMethodText = (TextView) findViewById(R.id.tv_payMethod);
        idCardEdit = (EditText) findViewById(R.id.et_idCard);
        descriptionEdit = (EditText) findViewById(R.id.et_description);
        sendPeopleEdit = (EditText) findViewById(R.id.et_sendPeople);
        getPeopleEdit = (EditText) findViewById(R.id.et_getPeople);
        voiceExplainText = (TextView) findViewById(R.id.tv_voiceExplain);
        calculateButton = (TextView) findViewById(R.id.tv_calculate);
        backView = (ImageView) findViewById(R.id.iv_back);
        goodsOneView = (ImageView) findViewById(R.id.iv_goodsOne);
        goodsTwoView = (ImageView) findViewById(R.id.iv_goodsTwo);
        goodsThreeView = (ImageView) findViewById(R.id.iv_goodsThree);
        goodsFourView = (ImageView) findViewById(R.id.iv_goodsFour);
        sendContactIcon = (ImageView) findViewById(R.id.iv_contactSendPeople);
        getContactIcon = (ImageView) findViewById(R.id.iv_contactGetPeople);
        // Each saved key matches one written by saveFormState, so the fields from the last
        // calculate press come back. A null from getSavedValue leaves the layout default in place.
        if (ApiRequests.getSavedValue(this, "tv_time") != null) {
            pickupTimeText.setText(ApiRequests.getSavedValue(this, "tv_time"));
        }
        if (ApiRequests.getSavedValue(this, "et_sendPeople") != null) {
            sendPeopleEdit.setText(ApiRequests.getSavedValue(this, "et_sendPeople"));
        }
        if (ApiRequests.getSavedValue(this, "et_sendPhone") != null) {
            sendPhoneEdit.setText(ApiRequests.getSavedValue(this, "et_sendPhone"));
        }
        if (ApiRequests.getSavedValue(this, "et_getPeople") != null) {
            getPeopleEdit.setText(ApiRequests.getSavedValue(this, "et_getPeople"));
        }
        if (ApiRequests.getSavedValue(this, "et_getPhone") != null) {
            getPhoneEdit.setText(ApiRequests.getSavedValue(this, "et_getPhone"));
        }
        if (ApiRequests.getSavedValue(this, "tv_payMethod") != null) {
            payMethodText.setText(ApiRequests.getSavedValue(this, "tv_payMethod"));
            // This test runs only when a payment method was saved; otherwise payMethodCode keeps
            // the "O" set in onCreate.
            if (payMethodText.getText().equals("现金支付")) {
                payMethodCode = "X";
            } else {
                payMethodCode = "O";
            }

        }
        if (ApiRequests.getSavedValue(this, "et_idCard") != null) {
            idCardEdit.setText(ApiRequests.getSavedValue(this, "et_idCard"));
        }
        if (ApiRequests.getSavedValue(this, "et_description") != null) {
            descriptionEdit.setText(ApiRequests.getSavedValue(this, "et_description"));
        }

        // Same-city delivery is chosen by default, with the same colours, text and code that the
        // same-city click sets.
        sameCityButton.setBackgroundColor(Color.parseColor("#009ACD"));
        expressButton.setBackgroundColor(Color.parseColor("#EDEDED"));
        expressButton.setText("选择快递");
        deliveryMode = "同城配送";
        // 同城配送对应的编码为666
        deliveryCode = "666";
        sendPhoneEdit.setOnFocusChangeListener(new SendPeopleFocusListener(
                this));
        getPeopleEdit
                .setOnFocusChangeListener(new GetPeopleFocusListener(this));
        getPhoneEdit.setOnFocusChangeListener(new GetPhoneFocusListener(this));
        idCardEdit.setOnFocusChangeListener(new IdCardFocusListener(this));
        descriptionEdit.setOnFocusChangeListener(new ClearOnFocusListener(
                this));
        // 初始化日期选择器
        initDatePicker();

        // Uses baseFreight and extraFreight after loadFreightConfig has set them; with the
        // defaults 8 + 2 the form shows 10 for quantity 1. The insurance term is multiplied by 0
        // here, so the first total equals the freight.
        freightText.setText(new StringBuilder(String.valueOf(baseFreight
                + extraFreight))
                .toString());
        // 计算所有费用的总和
        totalPriceText.setText(new StringBuilder(String.valueOf(baseFreight
                + extraFreight + insuranceCount * 0)).toString());

        // 数量增加 减少布局
        addButton = (Button) findViewById(R.id.btn_add);
        // The subtract buttons start with the disabled-look background because quantity starts at
        // its minimum of 1 and insurance at 0.
        subtractButton = (Button) findViewById(R.id.btn_subtract);
        quantityNumberText = (TextView) findViewById(R.id.text_number);
        quantityNumberText.setText(String.valueOf(quantity));
        subtractButton
                .setBackgroundResource(R.drawable.rounded_rectangle_left_unclickable);

        addButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
        pickupTimeText.setOnClickListener(this);
        // 选择配送方式 同城配送或者快递配送
        sameCityButton.setOnClickListener(this);
        expressButton.setOnClickListener(this);
        // 保价 保险
        insuranceAddButton = (Button) findViewById(R.id.btn_add2);
        insuranceSubtractButton = (Button) findViewById(R.id.btn_subtract2);
        insuranceNumberText = (TextView) findViewById(R.id.text_number2);
        insuranceNumberText.setText(String.valueOf(insuranceCount));
        insuranceSubtractButton
                .setBackgroundResource(R.drawable.rounded_rectangle_left_unclickable);
        insuranceAddButton.setOnClickListener(this);
        insuranceSubtractButton.setOnClickListener(this);

        backView.setOnClickListener(this);
        payMethodText.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
        goodsOneView.setOnClickListener(this);
        goodsTwoView.setOnClickListener(this);
        goodsThreeView.setOnClickListener(this);
        goodsFourView.setOnClickListener(this);
        sendContactIcon.setOnClickListener(this);
        getContactIcon.setOnClickListener(this);

    }

    /**
     * 弹出选择快递配送的对话框
     */
    private void showExpressDialog() {
        // 生成对话框对象
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The keys are copied into an array so the listener can map the chosen index back to a
        // name and then, through expressMap, to an id. If the list has not loaded yet, the dialog
        // opens with no items.
        String[] expressKeys = expressMap.keySet().toArray(
                new String[expressMap.size()]);
        // 设置对话框的标题
        builder.setTitle("请选择指定的快递配送！");
        // 为单选对话框设置数据，并指定默认选中项！
        builder.setSingleChoiceItems(expressKeys, 0,
                new ExpressPickDialogListener(this, expressKeys));
        builder.setNegativeButton("取消", new SilentDialogListener(this));
        builder.show();

    }

    /**
     * 初始化时间选择器
     */
    private void initDatePicker() {
        // The picker starts at the current time and wraps its wheels; the chosen date goes to
        // DatePickCallback.
        datePicker = new DatePickerDialog(this, PickerType.ALL);
        datePicker.setDate(new Date());
        datePicker.setCyclic(true);
        datePicker.setOnDateSelectedListener(new DatePickCallback(this));
    }

    private void showPayMethodDialog() {
        // The same array is passed to the listener so it can read the label at the chosen index.
        // Item 0 is pre-checked, but only a real click fires the listener.
        final String[] items = {"在线支付", "现付(取货时现金支付)"};
        // Kept in a field so the dialog can be closed after it is shown.
        paymentDialog = new AlertDialog.Builder(this).setTitle("选择付款方式")
                .setSingleChoiceItems(items, 0,
                        new PayTypeChoiceListener(this, items))
                .setNegativeButton("取消", new IgnoreDialogListener(this))
                .show();
    }

    private boolean validateInput() {
        // Prices are read from the TextViews, so they reflect the last button press rather than
        // being worked out again here.
        quantityText = quantityNumberText.getText().toString();
        totalPrice = totalPriceText.getText().toString();
        pickupTime = pickupTimeText.getText().toString();
        sendPeople = sendPeopleEdit.getText().toString();
        sendPhone = sendPhoneEdit.getText().toString();
        getPeople = getPeopleEdit.getText().toString();
        getPhone = getPhoneEdit.getText().toString();
        voiceExplain = voiceBase64;
        description = descriptionEdit.getText().toString();
        idCard = idCardEdit.getText().toString();
        // Checks run in a fixed order, and the first failure shows one long toast and returns
        // false. Phone numbers shorter than 11 characters fail while longer ones pass. The ID card
        // is optional, but if given it must have at least 18 characters.
        if ("".equals(totalPrice)) {
            Toast.makeText(getApplicationContext(), "发货费用不能为空！", Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        if ("".equals(pickupTime)) {
            Toast.makeText(getApplicationContext(), "取件时间不能为空！", Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        if ("".equals(sendPeople)) {
            Toast.makeText(getApplicationContext(), "发货人不能为空！", Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        if ("".equals(sendPhone)) {
            Toast.makeText(getApplicationContext(), "发货人手机号码不能为空！",
                    Toast.LENGTH_LONG).show();
            return false;
        }
        if (sendPhone.length() < 11) {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号码！",
                    Toast.LENGTH_LONG).show();
            return false;
        }
        if ("".equals(getPeople)) {
            Toast.makeText(getApplicationContext(), "收货人不能为空！", Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        if ("".equals(getPhone)) {
            Toast.makeText(getApplicationContext(), "收货人手机号码不能为空！",
                    Toast.LENGTH_LONG).show();
            return false;
        }
        if (getPhone.length() < 11) {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号码！",
                    Toast.LENGTH_LONG).show();
            return false;
        }

        if (!"".equals(idCard) && idCard.length() < 18) {
            Toast.makeText(getApplicationContext(), "身份证号码必须为18位的长度！",
                    Toast.LENGTH_LONG).show();
            return false;
        }

        // Fails only if deliveryMode is null; initViews always sets it to same-city.
        if (deliveryMode == null) {
            Toast.makeText(getApplicationContext(), "请至少选择一种配送方式！",
                    Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    private void readIntentExtras() {
        // A missing extra gives null. These values are only stored through saveFormState.
        Intent intent = getIntent();
        goodsType = intent.getStringExtra("itemType");
        pickUpName = intent.getStringExtra("itemName");
        goodsValue = intent.getStringExtra("itemValue");
        trafficType = intent.getStringExtra("vehicle");
        currentCity = intent.getStringExtra("currentCity");
        area = intent.getStringExtra("area");
        deliveryPlace = intent.getStringExtra("deliveryPlace");
        receivingLand = intent.getStringExtra("receivingLand");
        sendLocation = intent.getStringExtra("sendJingWei");
        getLocation = intent.getStringExtra("getJingWei");
    }

    /**
     * 解析快递公司信息列表的JSON对象
     */
    final void parseExpressList() {
        try {
            // Expects {"messageHelper":{"list":[{"name":…,"id":…}, …]}}. A JSONException stops the
            // loop but keeps the entries already added. The map is never cleared, so a second
            // parse adds to it or overwrites it.
            JSONObject object = new JSONObject(expressJson);
            JSONObject object0 = object.getJSONObject("messageHelper");
            JSONArray jsonArray = object0.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object2 = jsonArray.getJSONObject(i);
                String name = object2.getString("name");
                int id = object2.getInt("id");
                expressMap.put(name, id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void capturePhoto() {
        // If storage is not mounted, no EXTRA_OUTPUT is set; the TAKE_PHOTO result then shows a
        // toast instead of cropping. A goodsIndex outside "1" to "4" also sets no output file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (RemoteApi.isExternalStorageMounted()) {
            if ("1".equals(goodsIndex)) {
                // Each of the four slots has its own file on external storage. onActivityResult
                // rebuilds the same path from goodsIndex to find the photo.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory(), "goodsone.jpg")));
            } else if ("2".equals(goodsIndex)) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory(), "goodstwo.jpg")));
            } else if ("3".equals(goodsIndex)) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory(),
                        "goodsthree.jpg")));
            } else if ("4".equals(goodsIndex)) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory(), "goodsfour.jpg")));
            }

        }

        // 跳转到系统照相页面
        startActivityForResult(intent, TAKE_PHOTO);
    }

    private void initVoiceViews() {
        voiceLayout = (LinearLayout) findViewById(R.id.voice_display_voice_layout);
        voicePlayButton = (ImageView) findViewById(R.id.voice_display_voice_play);
        voiceProgress = (ProgressBar) findViewById(R.id.voice_display_voice_progressbar);
        voiceTimeText = (TextView) findViewById(R.id.voice_display_voice_time);
        voiceRecordButton = (Button) findViewById(R.id.voice_record_btn);
        voiceRecordLayout = (RelativeLayout) findViewById(R.id.voice_record_layout);
        recordVolumeView = (ImageView) findViewById(R.id.voice_recording_volume);
        recordLight1 = (ImageView) findViewById(R.id.voice_recordinglight_1);
        recordLight2 = (ImageView) findViewById(R.id.voice_recordinglight_2);
        recordLight3 = (ImageView) findViewById(R.id.voice_recordinglight_3);
        recordTimeText = (TextView) findViewById(R.id.voice_record_time);
        recordProgress = (ProgressBar) findViewById(R.id.voice_record_progressbar);
    }

    private void bindVoiceListeners() {
        // Recording runs from touch events on the button, and playback from a click on the play
        // icon.
        voiceRecordButton.setOnTouchListener(new VoiceRecordTouchListener(this));
        voicePlayButton.setOnClickListener(new VoicePlayClickListener(this));
    }

    private void initDimensions() {
        // Converts dp to pixels for the current screen density and truncates. At density 2.0, 4.5
        // dp gives 9 px and 65 dp gives 130 px.
        volumeStepHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4.5f, getResources()
                        .getDisplayMetrics());
        maxVolumeHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 65, getResources()
                        .getDisplayMetrics());

    }

    // 依次点亮三个录音指示灯
    final void startRecordAnimation() {
        // Queues messages 0, 1 and 2 at 0, 1000 and 2000 ms, one for each of the three lights.
        animHandler.sendEmptyMessageDelayed(0, 0);
        animHandler.sendEmptyMessageDelayed(1, 1000);
        animHandler.sendEmptyMessageDelayed(2, 2000);
    }

    final void stopRecordAnimation() {
        // Sends message 3 straight away.
        animHandler.sendEmptyMessage(3);
    }

    /**
     * 请求云端快递数据
     */
    protected void fetchExpressList() {
        // 第一步：打开一个浏览器：建立客户端
        HttpClient client = new DefaultHttpClient();
        // 第二步：输入网址，建立请求对象
        HttpGet request = new HttpGet(HttpUtil.server() + "chengszj/findExpress.action?type=K");
        // 第三步：执行请求，获得返回对象
        try {
            // A blocking network call; Android rejects it on the main thread, so it must run on a
            // worker thread.
            HttpResponse response = client.execute(request);
            // 第四步：检查返回的状态：是否成功
            if (response.getStatusLine().getStatusCode() == 200) {
                // 第五步：读取数据，并处理
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                expressJson = StreamUtil.readStreamToString(is);
                if (expressJson != null) {
                    expressLoadedHandler.sendEmptyMessage(EXPRESS_LIST_LOADED);
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_homepage_release);
        // Set before initViews so that a restored payment text can replace it.
        payMethodCode = "O";
        // Must come before initViews, which uses the freight values to show the first prices.
        loadFreightConfig();
        initViews();
        initVoiceViews();
        bindVoiceListeners();
        initDimensions();
    }

    /**
     * 从摄像头获取照片，并将照片返回并显示在ImageView中上
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The catch-all below logs any failure, such as a null data Intent or a missing bitmap, so
        // super.onActivityResult still runs.
        try {
            switch (requestCode) {
                case TAKE_PHOTO:
                    // resultCode is not checked here. The path is rebuilt from goodsIndex because
                    // the camera wrote to the file named in capturePhoto.
                    if (RemoteApi.isExternalStorageMounted()) {
                        // 设置图片的文件地址
                        if ("1".equals(goodsIndex)) {
                            photoFile = new File(Environment
                                    .getExternalStorageDirectory(), "goodsone.jpg");

                        } else if ("2".equals(goodsIndex)) {
                            photoFile = new File(Environment
                                    .getExternalStorageDirectory(), "goodstwo.jpg");

                        } else if ("3".equals(goodsIndex)) {
                            photoFile = new File(Environment
                                    .getExternalStorageDirectory(),
                                    "goodsthree.jpg");
                        } else if ("4".equals(goodsIndex)) {
                            photoFile = new File(Environment
                                    .getExternalStorageDirectory(), "goodsfour.jpg");

                        }

                        // 裁剪照片
                        cropImage(Uri.fromFile(photoFile));
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    // Crop result, request code 3. The bitmap from the "data" extra is shown in
                    // the chosen slot and written to out as JPEG at quality 100.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // 根据商品选择的编号，为其bitmap变量赋值
                    if ("1".equals(goodsIndex)) {
                        bitmapOne = data.getParcelableExtra("data");
                        goodsOneView.setImageBitmap(bitmapOne);
                        bitmapOne.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } else if ("2".equals(goodsIndex)) {
                        bitmapTwo = data.getParcelableExtra("data");
                        goodsTwoView.setImageBitmap(bitmapTwo);
                        bitmapTwo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } else if ("3".equals(goodsIndex)) {
                        bitmapThree = data.getParcelableExtra("data");
                        goodsThreeView.setImageBitmap(bitmapThree);
                        bitmapThree.compress(Bitmap.CompressFormat.JPEG, 100,
                                out);
                    } else if ("4".equals(goodsIndex)) {
                        bitmapFour = data.getParcelableExtra("data");
                        goodsFourView.setImageBitmap(bitmapFour);
                        bitmapFour.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    // 当照片存储成为bitmap后，删除手机上照片的电子存储文件
                    if (photoFile != null) {
                        // Removes the camera file now that the bitmap holds the image; photoFile
                        // keeps whatever was set by the last TAKE_PHOTO result.
                        boolean isDeleted = photoFile.delete();
                        System.out.println("delete = " + isDeleted);
                    }

                    // 刷新并关闭流
                    out.flush();
                    out.close();
                    // Base64.DEFAULT adds a line break every 76 output characters. Any goodsIndex
                    // other than "1" to "3" stores the string in the fourth slot.
                    byte[] data0 = out.toByteArray();
                    data0 = Base64.encode(data0, Base64.DEFAULT);
                    if ("1".equals(goodsIndex)) {
                        goodsOneImage = new String(data0);
                    } else if ("2".equals(goodsIndex)) {
                        goodsTwoImage = new String(data0);
                    } else if ("3".equals(goodsIndex)) {
                        goodsThreeImage = new String(data0);
                    } else {
                        goodsFourImage = new String(data0);
                    }
                    break;
                case 4:
                    // Contact pick, request code 4. contactTarget was set in onClick right after
                    // starting the picker, and it is in place before this result arrives.
                    if (resultCode == RESULT_OK) {
                        String phone = null;
                        String name = null;
                        String contactId = null;
                        ContentResolver resolver = getContentResolver();
                        Cursor cursor = managedQuery(data.getData(), null,
                                null, null, null);
                        cursor.moveToFirst();
                        // The phone written to the fields is the last mobile number found by
                        // getPhoneNumber. The loop below writes the same name and phone once for
                        // each phone row, so it writes nothing if the contact has no phones.
                        phone = getPhoneNumber(cursor);
                        name = cursor
                                .getString(cursor
                                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        contactId = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.Contacts._ID));

                        Cursor phonecursor = resolver.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                        + "=" + contactId, null, null);
                        while (phonecursor.moveToNext()) {
                            String phoneNumber = phonecursor
                                    .getString(phonecursor
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                            // Any contactTarget other than "1" fills the receiver fields.
                            if ("1".equals(contactTarget)) {
                                sendPeopleEdit.setText(name);
                                phoneNumber.split("\\ ");
                                sendPhoneEdit.setText(phone);
                            } else {
                                getPeopleEdit.setText(name);
                                phoneNumber.split("\\ ");
                                getPhoneEdit.setText(phone);
                            }
                        }
                        phonecursor.close();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.tran_previous_in,
                        R.anim.tran_previous_out);
                break;
            case R.id.tv_payMethod:
                showPayMethodDialog();
                break;
            case R.id.btn_subtract: // 数量减1
                // At 1 a toast is shown and nothing changes. Otherwise the freight is base + unit
                // × quantity and the total adds insuranceCount; with 8 and 2, quantity 3 and 2
                // insured, that gives 14 and 16.
                if (quantity == 1) {
                    Toast.makeText(this, "已达到最小值", Toast.LENGTH_SHORT).show();
                } else {
                    quantity = quantity - 1;
                    if (quantity == 1) {
                        subtractButton
                                .setBackgroundResource(R.drawable.rounded_rectangle_left_unclickable);
                    }
                    freightText.setText(new StringBuilder(String
                            .valueOf(baseFreight + extraFreight * quantity))
                            .toString());
                    totalPriceText.setText(new StringBuilder(String
                            .valueOf(baseFreight + extraFreight * quantity
                                    + insuranceCount)).toString());
                    quantityNumberText
                            .setText(String.valueOf(quantity));
                    addButton.setBackgroundResource(R.drawable.selecter_right);
                }
                break;
            case R.id.btn_add: // 数量加1
                // The upper limit is 1000. Reaching it gives the add button its disabled-look
                // background, and any step away from a limit restores the normal look on the other
                // button.
                if (quantity == 1000) {
                    Toast.makeText(this, "已达到最大值", Toast.LENGTH_SHORT).show();
                } else {
                    quantity = quantity + 1;
                    if (quantity == 1000) {
                        addButton
                                .setBackgroundResource(R.drawable.rounded_rectangle_right_unclickable);
                    }
                    freightText.setText(new StringBuilder(String
                            .valueOf(baseFreight + extraFreight * quantity))
                            .toString());
                    totalPriceText.setText(new StringBuilder(String
                            .valueOf(baseFreight + extraFreight * quantity
                                    + insuranceCount)).toString());
                    quantityNumberText
                            .setText(String.valueOf(quantity));
                    subtractButton
                            .setBackgroundResource(R.drawable.selecter_left);
                }
                break;
            // 点击时间选择器
            case R.id.tv_time:
                datePicker.show();
                break;
            // 保险减少
            case R.id.btn_subtract2:
                // Insurance goes down to 0. Only the total changes, since the freight does not
                // depend on insurance.
                if (insuranceCount == 0) {
                    Toast.makeText(this, "已达到最小值", Toast.LENGTH_SHORT).show();
                } else {
                    insuranceCount = insuranceCount - 1;
                    if (insuranceCount == 0) {
                        insuranceSubtractButton
                                .setBackgroundResource(R.drawable.rounded_rectangle_left_unclickable);
                    }
                    totalPriceText.setText(new StringBuilder(String
                            .valueOf(baseFreight + extraFreight * quantity
                                    + insuranceCount)).toString());
                    insuranceNumberText
                            .setText(String.valueOf(insuranceCount));
                    insuranceAddButton
                            .setBackgroundResource(R.drawable.selecter_right);
                }
                break;
            case R.id.btn_add2:
                // Insurance goes up to 200, and each unit adds 1 to the total.
                if (insuranceCount == 200) {
                    Toast.makeText(this, "已达到最大值", Toast.LENGTH_SHORT).show();
                } else {
                    insuranceCount = insuranceCount + 1;
                    if (insuranceCount == 200) {
                        insuranceAddButton
                                .setBackgroundResource(R.drawable.rounded_rectangle_right_unclickable);
                    }
                    totalPriceText.setText(new StringBuilder(String
                            .valueOf(baseFreight + extraFreight * quantity
                                    + insuranceCount)).toString());
                    insuranceNumberText
                            .setText(String.valueOf(insuranceCount));
                    insuranceSubtractButton
                            .setBackgroundResource(R.drawable.selecter_left);
                }
                break;

            // 发货人通讯录
            case R.id.iv_contactSendPeople:
                //获取到手机通讯录信息
                Intent sendContactIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // The picker result comes back with request code 4, and contactTarget chooses
                // which pair of fields it fills.
                startActivityForResult(sendContactIntent, 4);
                contactTarget = "1";
                break;
            // 收货人通讯录
            case R.id.iv_contactGetPeople:
                Intent getContactIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(getContactIntent, 4);
                contactTarget = "2";
                break;

            // 货物照片
            case R.id.iv_goodsOne:
                // goodsIndex must be set before capturePhoto, because it picks the output file
                // name.
                goodsIndex = "1";
                capturePhoto();
                break;
            case R.id.iv_goodsTwo:
                goodsIndex = "2";
                capturePhoto();
                break;
            case R.id.iv_goodsThree:
                goodsIndex = "3";
                capturePhoto();
                break;
            case R.id.iv_goodsFour:
                goodsIndex = "4";
                capturePhoto();
                break;
            case R.id.bt_tongcheng:// 同城配送按钮
                // Resets the courier button text and code to same-city. The courier choice is made
                // inside the dialog listener.
                sameCityButton.setBackgroundColor(Color.parseColor("#009ACD"));
                expressButton.setBackgroundColor(Color.parseColor("#EDEDED"));
                expressButton.setText("选择快递");
                deliveryMode = "同城配送";
                deliveryCode = "666";
                break;
            // 快递配送按钮
            case R.id.bt_xuanzekuaidi:
                showExpressDialog();
                break;
            // 计算价格
            case R.id.tv_calculate:
                // Intent extras are read here so that saveFormState can store them. validateInput
                // then reads the form fields again, so the snapshot below mostly repeats it;
                // freightValue and insuranceValue are filled only here.
                readIntentExtras();
                freightValue = freightText.getText().toString();
                insuranceValue = insuranceNumberText.getText().toString();
                totalPrice = totalPriceText.getText().toString();
                pickupTime = pickupTimeText.getText().toString();
                sendPeople = sendPeopleEdit.getText().toString();
                sendPhone = sendPhoneEdit.getText().toString();
                getPeople = getPeopleEdit.getText().toString();
                getPhone = getPhoneEdit.getText().toString();
                voiceExplain = voiceBase64;
                description = descriptionEdit.getText().toString();
                idCard = idCardEdit.getText().toString();
                if (validateInput()) {
                    // The submit work runs on a new Thread behind the progress dialog, and only
                    // when every check passes.
                    progressDialog.show();
                    new Thread(requestRunnable).start();
                }
                // Runs whether or not validation passed, so partly filled forms are saved too.
                saveFormState();
                break;
            default:
                break;
        }
    }

    public void saveFormState() {
        // Every key read back in initViews is written here. tv_time is written three times with
        // the same text, so the last write wins. Values taken from intent extras may be null if
        // readIntentExtras found no extra.
        ApiRequests.saveValue(this, "tv_goodsType", goodsType);// 商品类型名称
        ApiRequests.saveValue(this, "et_pickUp", pickUpName);// 取件名
        ApiRequests.saveValue(this, "et_goodsValue", goodsValue);// 货物价值
        ApiRequests.saveValue(this, "tv_traffic", trafficType);// 交通方式
        ApiRequests.saveValue(this, "tv_currentCity", currentCity);// 当前城市
        ApiRequests.saveValue(this, "tv_sendAddress", deliveryPlace);// 发货地点
        ApiRequests.saveValue(this, "tv_getAddress", receivingLand);// 收货地点
        ApiRequests.saveValue(this, "tv_time", pickupTimeText.getText()
                .toString());// 取件时间
        ApiRequests.saveValue(this, "et_sendPeople", sendPeopleEdit.getText()
                .toString());// 发货人姓名
        ApiRequests.saveValue(this, "et_sendPhone", sendPhoneEdit.getText()
                .toString());// 发货人手机号码
        ApiRequests.saveValue(this, "et_getPeople", getPeopleEdit.getText()
                .toString());// 收货人姓名
        ApiRequests.saveValue(this, "et_getPhone", getPhoneEdit.getText()
                .toString());// 收货人手机号码
        ApiRequests.saveValue(this, "tv_payMethod", payMethodText.getText()
                .toString());// 付款方式
        ApiRequests.saveValue(this, "et_idCard", idCardEdit.getText()
                .toString());// 身份证号码
        ApiRequests.saveValue(this, "et_description", descriptionEdit.getText()
                .toString());// 商品描述
        ApiRequests.saveValue(this, "tv_time", pickupTimeText.getText()
                .toString());// 取件时间
        ApiRequests.saveValue(this, "tv_time", pickupTimeText.getText()
                .toString());
        ApiRequests.saveValue(this, "t_sendJingWei", sendLocation);
        ApiRequests.saveValue(this, "t_getJingWei", getLocation);
    }

    /**
     * 通过音频文件得到base64的编码
     *
     * @return
     */
    public String encodeAudioFile() {
        // The File is built outside the try, so a null audioPath throws instead of returning null.
        File file = new File(audioPath);
        String encodeFileData = null;
        // Reads the whole file in 1024-byte chunks, then encodes it with Base64.DEFAULT, which
        // adds line breaks. Any exception inside the try is printed and null is returned.
        try (InputStream bis = new FileInputStream(file)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            byte[] data = bos.toByteArray();
            // 对字节数组进行Base64编码
            data = Base64.encode(data, Base64.DEFAULT);

            return new String(data);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return encodeFileData;
    }


}
