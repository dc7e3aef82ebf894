/*
 * Builds GET requests against the chengszj endpoints under HttpUtil.server(), sends them through
 * ApiClient.fetchGet and returns the raw ApiResult, or turns such a result into beans. The usual
 * order is to fetch first and then pass the ApiResult to the matching parser. parseReceiptDetails,
 * parseBuyOrders and parseOrderSummaries read the messageHelper.list array, while
 * parseReceiptDetail and getCourierInfo read messageHelper.entity. Some URLs depend on shared
 * state: PickerData.orderType supplies the order type, and UserPrefs supplies the current user id
 * and the stored local position. The distance helpers parse coordinate strings of the form
 * "a,b|c,d".
 */
package com.sylaria.feimaotui.service.order;

import android.content.Context;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.sylaria.feimaotui.bean.BuyOrder;
import com.sylaria.feimaotui.bean.CourierInfo;
import com.sylaria.feimaotui.bean.OrderSummary;
import com.sylaria.feimaotui.bean.ReceiptDetail;
import com.sylaria.feimaotui.util.ApiClient;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.DistanceHelper;
import com.sylaria.feimaotui.util.HttpUtil;
import com.sylaria.feimaotui.util.PickerData;
import com.sylaria.feimaotui.util.UserPrefs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 订单相关业务服务类。 */
public class OrderService {

    // ==================== 收件(Receipt) ====================

    public static ApiResult getReceiptList(Context context, String city) {
        // URLEncoder turns spaces into '+' and non-ASCII text, such as a Chinese city name, into
        // percent-escaped UTF-8 bytes. If encoding throws, city keeps its raw value and the
        // request is still sent.
        try {
            city = URLEncoder.encode(city, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The response comes back unparsed; parseReceiptDetails is the parser that reads this list
        // shape under messageHelper.list.
        String url = HttpUtil.server() + "chengszj/listReceipt.action?" + "currentCity="
                + city;
        return ApiClient.fetchGet(url);
    }
    /**
     * Pairs with parseReceiptDetail, which reads the single record under messageHelper.entity;
     * receiptId is concatenated as its decimal text.
     */
    public static ApiResult getReceiptDetailRequest(int receiptId) {
        String url = HttpUtil.server() + "chengszj/ReceiptDetail.action?" + "id=" + receiptId;
        return ApiClient.fetchGet(url);
    }
    /**
     * All three values go into the query string as given, and the ApiResult is returned without
     * checking its result code.
     */
    public static ApiResult submitReview (int id,String userid,int fpingjia) {
        String url=HttpUtil.server() + "chengszj/HfpingJia.action?"+"id="+id+"&userid="+userid+"&fpingjia="+fpingjia;

        return ApiClient.fetchGet(url);
    }
    /**
     * Returns an empty list unless the result code is "S". A JSONException, for example from a
     * missing key, ends the loop but keeps the items already added. A NumberFormatException from
     * Integer.valueOf or Double.valueOf is not caught here and reaches the caller.
     */
    public static ArrayList parseReceiptDetails(ApiResult result) {
        ArrayList items = new ArrayList();
        boolean success = result.getResult().equals("S");

        try {
            if (success) {
                // 生成JSONObject实例
                JSONObject jsonObject = new JSONObject(result.getSource()).getJSONObject("messageHelper");
                //解析键值对
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                int length = jsonArray.length();
                for (int i = 0;i < length;i++) {
                    JSONObject jPerson = jsonArray.getJSONObject(i);
                    ReceiptDetail item = new ReceiptDetail();
                    // Every getString below requires its key to be present; one missing key in any
                    // element stops parsing for the rest of the list.
                    item.setStatus(jPerson.getString("status").toString());
                    item.setCompany(jPerson.getString("company").toString());
                    item.setConsignee(jPerson.getString("consignee").toString());
                    item.setConsigneePhone(jPerson.getString("consigneePhone").toString());
                    item.setCurrentCity(jPerson.getString("currentCity").toString());
                    // The jingwei text is stored unchanged; no splitting into coordinates happens
                    // here.
                    item.setPlacelng(jPerson.getString("jingwei"));
                    // shippingCost must be numeric text, so "12.5" becomes 12.5; a JSON null
                    // arrives as "null" and Double.valueOf throws.
                    item.setReward(Double.valueOf(jPerson.getString("shippingCost")));
                    item.setDeliveryPlace(jPerson.getString("deliveryPlace").toString());
                    item.setFinishTime(jPerson.getString("finishTime").toString());
                    // getString returns the text of a numeric or string id, and Integer.valueOf
                    // parses it, so "37" becomes 37.
                    item.setRiceiptid(Integer.valueOf(jPerson.getString("id")));
                    item.setIdCard(jPerson.getString("idCard").toString());
                    item.setItemName(jPerson.getString("itemName").toString());
                    item.setVoiceExplain(jPerson.getString("voiceExplain"));
                    item.setItemPhoto(jPerson.getString("itemPhoto").toString());
                    item.setItemType(jPerson.getString("itemType").toString());
                    System.out.println("zhi:" + jPerson.getString("itemValue"));
                    // 服务端可能返回 "null"，此时不设置货物价值
                    if (!"null".equals(jPerson.getString("itemValue"))) {
                        System.out.println("zhi进来了:" + jPerson.getString("itemValue"));
                        // itemValue must be integral text: "100" parses, but "100.5" throws
                        // NumberFormatException.
                        item.setItemValue(Integer.valueOf(jPerson.getString("itemValue").toString()));
                    } else {
                        item.setItemValue(null);
                    }
                    System.out.println("itemWeight:" + jPerson.getString("itemWeight"));
                    if (!"null".equals(jPerson.getString("itemWeight"))) {
                        // Unlike itemValue, itemWeight accepts decimals, so "2.5" becomes 2.5.
                        item.setItemWeight(Double.valueOf(jPerson.getString("itemWeight").toString()));
                    } else {
                        item.setItemWeight(null);
                    }
                    item.setPickupTime(jPerson.getString("pickupTime").toString());
                    item.setShipper(jPerson.getString("shipper").toString());
                    item.setShipperPhone(jPerson.getString("shipperPhone").toString());
                    item.setTextExplain(jPerson.getString("textExplain").toString());
                    item.setVehicle(jPerson.getString("vehicle").toString());
                    item.setVoiceExplain(jPerson.getString("voiceExplain").toString());
                    item.setReceivingLand(jPerson.getString("receivingLand"));
                    item.setPaymentType(jPerson.getString("paymentType"));
                    item.setTime(jPerson.getString("time"));
                    item.setUserid(jPerson.getString("userid"));
                    item.setFpingjia(jPerson.getString("fpingjia"));
                    item.setArea(jPerson.getString("area"));
                    item.setUnitPice(jPerson.getString("unitprice"));
                    item.setPremium(jPerson.getString("premium"));
                    item.setFlag(jPerson.getString("flag"));
                    item.setJpingjia(jPerson.getString("jpingjia"));
                    item.setLiuyan(jPerson.getString("liuyan"));

                    // Items keep the order of the JSON array.
                    items.add(item);
                }
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The list is a raw ArrayList of ReceiptDetail, so callers cast its elements.
        return items;
    }
    /**
     * Never returns null: on a code other than "S" it returns a blank ReceiptDetail. Because every
     * Exception is caught, a failure partway through returns an object whose earlier fields are
     * set and whose later fields are left at their defaults.
     */
    public static ReceiptDetail parseReceiptDetail(ApiResult result) {
        ReceiptDetail item = new ReceiptDetail();

        if (result.getResult().equals("S")) {
            try {
                JSONObject jsonObject = new JSONObject(result.getSource()).getJSONObject("messageHelper");
                JSONObject jPerson = jsonObject.getJSONObject("entity");
                item.setStatus(jPerson.getString("status").toString());            //1
                item.setCompany(jPerson.getString("company").toString());         //2
                item.setConsignee(jPerson.getString("consignee").toString());     //3
                item.setConsigneePhone(jPerson.getString("consigneePhone").toString());      //4
                item.setCurrentCity(jPerson.getString("currentCity").toString());   //5
                item.setPlacelng(jPerson.getString("jingwei"));                     //6
                item.setReward(Double.valueOf(jPerson.getString("shippingCost")));     //7
                item.setDeliveryPlace(jPerson.getString("deliveryPlace").toString());                   //8
                item.setFinishTime(jPerson.getString("finishTime").toString());       //9
                item.setRiceiptid(Integer.valueOf(jPerson.getString("id")));       //10
                item.setIdCard(jPerson.getString("idCard").toString());               //11
                item.setItemName(jPerson.getString("itemName").toString());           //12
                item.setItemPhoto(jPerson.getString("itemPhoto").toString());         //13
                item.setItemType(jPerson.getString("itemType").toString());           //14
                // A "null" itemValue leaves the field as a new ReceiptDetail has it, rather than
                // setting it explicitly as the list parser does.
                if (!"null".equals(jPerson.getString("itemValue"))) {
                    item.setItemValue(Integer.valueOf(jPerson.getString("itemValue").toString()));       //15
                }
                if (!"null".equals(jPerson.getString("itemWeight"))) {
                    item.setItemWeight(Double.valueOf(jPerson.getString("itemWeight").toString()));      //16
                }
                item.setPickupTime(jPerson.getString("pickupTime").toString());       //17
                item.setShipper(jPerson.getString("shipper").toString());             //18
                item.setShipperPhone(jPerson.getString("shipperPhone").toString());   //19
                item.setTextExplain(jPerson.getString("textExplain").toString());     //20
                item.setVehicle(jPerson.getString("vehicle").toString());             //21
                item.setVoiceExplain(jPerson.getString("voiceExplain").toString());   //22
                item.setReceivingLand(jPerson.getString("receivingLand"));            //23
                item.setPaymentType(jPerson.getString("paymentType"));                //24
                item.setTime(jPerson.getString("time"));                              //25
                item.setUserid(jPerson.getString("userid"));                           //26
                item.setFpingjia(jPerson.getString("fpingjia"));    //27
                item.setArea(jPerson.getString("area"));             //28
                item.setUnitPice(jPerson.getString("unitprice"));                //29
                item.setPremium(jPerson.getString("premium"));          //30
                item.setFlag(jPerson.getString("flag"));              //31
                item.setJpingjia(jPerson.getString("jpingjia").toString());         //32
                item.setLiuyan(jPerson.getString("liuyan"));                        //33

            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return item;
    }

    // ==================== 买单(Help Me Buy) ====================

    public static ApiResult getTakeOrdersRequest(String userId, String flag) {
        String url;
        if ("helpSend".equals(flag)) {
            url = HttpUtil.server() + "chengszj/singlejiedanJSON.action?" + "userid=" + userId;
        } else if ("B".equals(flag)) {
            url = HttpUtil.server() + "chengszj/buyjiedanJSON.action?" + "userid=" + userId
                    + "&type=B";
        } else {
            url = HttpUtil.server() + "chengszj/buyjiedanJSON.action?" + "userid=" + userId
                    + "&type=H";
        }
        return ApiClient.fetchGet(url);
    }

    /**
     * The type comes from the static PickerData.orderType, so the request depends on whatever
     * value was last stored there. Uri.encode writes a space as %20, unlike the '+' that
     * URLEncoder produces in getReceiptList.
     */
    public static ApiResult getHelpMeBuyList(Context context, String city) {
        String url = HttpUtil.server() + "chengszj/listHelpmebuy.action?"
                + "type=" + PickerData.orderType + "&city=" + Uri.encode(city);
        return ApiClient.fetchGet(url);
    }

    /**
     * Same endpoint as getHelpMeBuyList, but type is fixed to B and shared state is not read.
     */
    public static ApiResult getHelpDoList(Context context, String city) {
        String url = HttpUtil.server() + "chengszj/listHelpmebuy.action?" + "type=B&city="
                + Uri.encode(city);
        return ApiClient.fetchGet(url);
    }

    /**
     * Returns an empty list unless the code is "S". Every Exception is caught, so a missing key or
     * a non-numeric id or reward ends the loop and returns the orders parsed so far.
     */
    public static ArrayList parseBuyOrders(ApiResult result) {
        ArrayList items = new ArrayList();
        if (result.getResult().equals("S")) {
            BuyOrder item;
            try {
                // 生成JSONObject实例
                JSONObject jsonObject = new JSONObject(result.getSource())
                        .getJSONObject("messageHelper");
                // 解析键值对
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jPerson = jsonArray.getJSONObject(i);
                    item = new BuyOrder();

                    // Several keys are renamed on the way in: purchaseAsk becomes materialValue,
                    // purchaseLand becomes placeOfPurchase and receivingLand becomes
                    // targetAddress.
                    item.setGoodsName(jPerson.getString("goodsname"));
                    item.setId(Integer.valueOf(jPerson.getString("id")));
                    item.setJingwei(jPerson.getString("jingwei"));
                    item.setFpingjia(jPerson.getString("fpingjia"));
                    item.setMaterialValue(jPerson.getString("purchaseAsk"));
                    item.setPlaceOfPurchase(jPerson.getString("purchaseLand"));
                    item.setTargetAddress(jPerson.getString("receivingLand"));
                    item.setRemark(jPerson.getString("remark"));
                    // reward must be numeric text, so "8" becomes 8.0.
                    item.setReward(Double.valueOf(jPerson.getString("reward")));
                    item.setSendTime(jPerson.getString("sendTime"));
                    item.setStatus(jPerson.getString("status"));
                    item.setTime(jPerson.getString("time"));
                    item.setUserId(jPerson.getString("userid"));
                    item.setYuying(jPerson.getString("yuying"));
                    item.setJpingjia(jPerson.getString("jpingjia"));
                    item.setCity(jPerson.getString("city"));
                    item.setArea(jPerson.getString("area"));
                    item.setPaymenttype(jPerson.getString("paymenttype"));
                    item.setPhone(jPerson.getString("phone"));
                    item.setLiuyan(jPerson.getString("liuyan"));
                    item.setType(jPerson.getString("type"));
                    items.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return items;
    }

    /**
     * "helpSend" selects wodefadanJSON and "B" selects JSONhelpFaDan with type=B. Any other
     * tabFlag, null included, uses JSONhelpFaDan with the type read from PickerData.orderType at
     * call time.
     */
    public static ApiResult getPublishOrdersRequest(String userid,
                                                    String tabFlag) {
        String url;

        if ("helpSend".equals(tabFlag)) {
            url = HttpUtil.server() + "chengszj/wodefadanJSON.action?" + "userid=" + userid;
        } else if ("B".equals(tabFlag)) {
            url = HttpUtil.server() + "chengszj/JSONhelpFaDan.action?" + "userid=" + userid
                    + "&type=B";
        } else {
            url = HttpUtil.server() + "chengszj/JSONhelpFaDan.action?" + "userid=" + userid
                    + "&type=" + PickerData.orderType;
        }
        return ApiClient.fetchGet(url);

    }

    /**
     * The user id is read from UserPrefs for the given context rather than passed in, and orderId
     * is sent as helpMeId.
     */
    public static ApiResult getBuyRelation(Context context, String orderId, String type) {
        String url = HttpUtil.server() + "chengszj/buyrelation.action?"
                + "userid=" + UserPrefs.getUserId(context) + "&helpMeId=" + orderId + "&type=" + type;
        return ApiClient.fetchGet(url);
    }

    // ==================== 通用 ====================

    public static ApiResult getSingleRelation(Context context, String orderId) {
        // The receipt counterpart of getBuyRelation: the user id again comes from UserPrefs, and
        // orderId is sent as receiptid.
        String url = HttpUtil.server() + "chengszj/singlerelation.action?"
                + "userid=" + UserPrefs.getUserId(context) + "&receiptid=" + orderId;
        return ApiClient.fetchGet(url);
    }

    /**
     * Fetches and parses in one call and never returns null. When the code is not "S", the
     * CourierInfo is returned with no fields set.
     */
    public static CourierInfo getCourierInfo(String userId) {
        String url = HttpUtil.server() + "chengszj/findkuaidi.action?" + "userid="
                + userId;
        CourierInfo item = new CourierInfo();
        ApiResult result = ApiClient.fetchGet(url);
        if (result.getResult().equals("S")) {
            try {
                // The whole response body is printed to standard output before parsing.
                System.out.println("快递人信息：" + result.getSource());
                JSONObject messageHelper = new JSONObject(result.getSource())
                        .getJSONObject("messageHelper");
                JSONObject jPerson = messageHelper.getJSONObject("entity");
                String dizhi = jPerson.getString("dizhi");
                String headphoto = jPerson.getString("headphoto");
                String name = jPerson.getString("name");
                String qianmin = jPerson.getString("qianmin");
                String zhiye = jPerson.getString("zhiye");
                String weizhi = jPerson.getString("weizhi");
                String phone = jPerson.getString("phone");
                String creditrating = jPerson.getString("creditrating");
                // org.json's getInt accepts either a JSON number or numeric text, so 12 and "12"
                // both give 12.
                int integral = jPerson.getInt("integral");
                // Every key is read before any setter runs, so a missing or malformed key throws
                // before the first set and leaves the returned item completely blank.
                item.setHeadPhoto(headphoto);
                item.setSignature(qianmin);
                item.setOccupation(zhiye);
                item.setCreditRating(creditrating);
                item.setIntegral(integral);
                item.setName(name);
                item.setPhone(phone);
                item.setAddress(dizhi);
                item.setLocation(weizhi);

            } catch (Exception e) {
            }
        }

        return item;
    }

    /**
     * Every field is kept as text: get(...).toString() turns 12.5 into "12.5" and a JSON null into
     * "null", so no number parsing happens. Only a missing key, which raises JSONException, ends
     * the loop, and the summaries built so far are returned.
     */
    public static ArrayList parseOrderSummaries(ApiResult result) {
        ArrayList orderSummaryList = new ArrayList();
        if (result.getResult().equals("S")) {
            try {
                JSONObject jsonObject = new JSONObject(result.getSource())
                        .getJSONObject("messageHelper");
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    OrderSummary item = new OrderSummary();
                    JSONObject jPerson = jsonArray.getJSONObject(i);
                    item.setId(jPerson.get("id").toString());
                    item.setFinishTime(jPerson.get("finishTime").toString());
                    item.setPaymentType(jPerson.get("paymentType").toString());
                    item.setShippingCost(jPerson.get("shippingCost").toString());
                    item.setShipper(jPerson.get("shipper").toString());
                    item.setDeliveryPlace(jPerson.get("deliveryPlace").toString());
                    item.setConsignee(jPerson.get("consignee").toString());
                    item.setReceivingLand(jPerson.get("receivingLand").toString());
                    item.setTextExplain(jPerson.get("textExplain").toString());
                    item.setItemName(jPerson.get("itemName").toString());
                    item.setItemType(jPerson.get("itemType").toString());
                    item.setItemValue(jPerson.get("itemValue").toString());
                    item.setItemWeight(jPerson.get("itemWeight").toString());
                    item.setVehicle(jPerson.get("vehicle").toString());
                    item.setJingwei(jPerson.get("jingwei").toString());
                    item.setUserid(jPerson.get("userid").toString());
                    item.setVoiceExplain(jPerson.get("voiceExplain").toString());
                    item.setCompany(jPerson.get("company").toString());

                    item.setFpingjia(jPerson.get("fpingjia").toString());
                    item.setArea(jPerson.get("area").toString());
                    item.setUnitPrice(jPerson.get("unitprice").toString());
                    item.setPremium(jPerson.get("premium").toString());
                    item.setFlag(jPerson.get("flag").toString());
                    item.setJpingjia(jPerson.get("jpingjia").toString());
                    item.setLiuyan(jPerson.get("liuyan").toString());

                    orderSummaryList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return orderSummaryList;
    }
    /**
     * The request is sent through HttpUtil.httpGet and its response is discarded. The longitude
     * argument is sent as weizhi, and any exception is printed rather than passed on.
     */
    public static void updateLocation(String userId, String longitude) {
        String url = (HttpUtil.server() + "chengszj/xiugaiweizhi.action?userid="
                + userId + "&weizhi=" + longitude);
        try {
            HttpUtil.httpGet(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * split takes a regex, so the bar is escaped to match it literally. For example,
     * "30.5,114.3|30.6,114.4" gives "30.6,114.4". Input with no '|' throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getSecondSegment(String platlon) {
        String[] platlons = platlon.split("\\|");
        return platlons[1];
    }
    /**
     * Returns 0.0 for null. Otherwise the input must hold two "a,b" pairs joined by '|', and the
     * first number of each pair becomes the first LatLng argument. For example,
     * "30.5,114.3|30.6,114.4" measures from (30.5, 114.3) to (30.6, 114.4) through
     * DistanceHelper.getDistance.
     */
    public static Double getRouteDistance(String platlon) {
        String[] platlons;
        Double distance;
        if (platlon==null){
            distance = 0.0;
        }else {
            platlons = platlon.split("\\|");
            // Each half is split on the comma. A pair without a comma, or text that is not a
            // number, makes the indexing or Double.valueOf throw.
            String[] plat0 = platlons[0].split("\\,");
            String[] plat1 = platlons[1].split("\\,");
            distance = DistanceHelper.getDistance(
                    new LatLng(Double.valueOf(plat0[0]), Double
                            .valueOf(plat0[1])),
                    new LatLng(Double.valueOf(plat1[0]), Double
                            .valueOf(plat1[1])));
        }
        return distance;
    }

    /**
     * Only the first pair of platlon is used, and it is measured against the position stored in
     * UserPrefs, which must also have the form "a,b". For example, "30.5,114.3|30.6,114.4" with a
     * stored "30.4,114.2" measures from (30.5, 114.3) to (30.4, 114.2). platlon must not be null.
     */
    public static Double getDistance(String platlon, Context context) {
        platlon = platlon.split("\\|")[0];
        String[] plat0 = platlon.split("\\,");
        String platlonself = UserPrefs.getLocalLongitude(context);
        String[] platself = platlonself.split("\\,");

        return DistanceHelper.getDistance(
                new LatLng(Double.valueOf(plat0[0]), Double
                        .valueOf(plat0[1])),
                new LatLng(Double.valueOf(platself[0]), Double
                        .valueOf(platself[1]))
        );
    }

    /**
     * Returns the raw result from findWeiZhi; no parsing happens here.
     */
    public static ApiResult getLocation(String userId) {
        String url = (HttpUtil.server() + "chengszj/findWeiZhi.action?userid="
                + userId);
        return ApiClient.fetchGet(url);
    }
}
