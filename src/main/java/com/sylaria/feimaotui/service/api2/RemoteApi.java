/*
 * Static helpers that link the app to its server and to local storage. Most methods read the
 * stored user id through UserPrefs and append an action path to HttpUtil.server(). They pass the
 * URL to ApiClient.fetchGet with query parameters, or to ApiClient.fetchPost with a parameter map,
 * and return the ApiResult as it comes back. The parse methods take such a result later, go on
 * only when getResult() equals "S", and read the JSON in getSource() through its messageHelper
 * object, either its entity object or its list array. Two methods write to the "loading"
 * SharedPreferences file, and nothing is kept between calls.
 */
package com.sylaria.feimaotui.service.api2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.sylaria.feimaotui.bean.PointsRecord;
import com.sylaria.feimaotui.bean.OrderSummary;
import com.sylaria.feimaotui.bean.UserInfo;
import com.sylaria.feimaotui.util.UserPrefs;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.ApiClient;
import com.sylaria.feimaotui.util.HttpUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装远程请求
 *
 */
public class RemoteApi {
	
	/**
	 * Opens a plain HttpURLConnection to the path and decodes the response body into a Bitmap. The
	 * work runs on the calling thread, so a caller on Android's main thread gets
	 * NetworkOnMainThreadException, which the catch below swallows.
	 */
	public static Bitmap downloadBitmap(String path){
		Bitmap bitmap = null;
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Connecting may take up to 6000 ms before a SocketTimeoutException is thrown, caught
			// below, and the method returns null.
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			//不要使用缓存
			conn.setUseCaches(false);
			//获得结果
			InputStream is = conn.getInputStream();
			// BitmapFactory.decodeStream returns null when the bytes are not a decodable image, so
			// null can come back with no exception raised.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			// Every failure, including a malformed path, ends here, and the initial null is
			// returned.
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/* 请求获取我的自由快递信息 */
	public static ApiResult fetchMyFreeExpress(Context ctx) {
		ApiResult resp=null;
		// The user id is read fresh on each call, so the query carries whatever
		// UserPrefs.getUserId returns at that moment.
		String userid = UserPrefs.getUserId(ctx);
		String requestUrl = HttpUtil.server() + "chengszj/myFreeexpress.action" + "?userid=" + userid;
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}
	
	/* 提交提现申请 */
	public static ApiResult withdraw(Context ctx, String money, String name, String cardNumber) {
		ApiResult resp=null;
		String userid = UserPrefs.getUserId(ctx);
		// Each user-entered value goes through Uri.encode so a reserved character stays inside its
		// own parameter: a name "A&B" is sent as name=A%26B and does not start a new parameter
		// named B.
		String requestUrl = HttpUtil.server() + "chengszj/tixian.action" + "?userid=" + userid + "&"
				+ "money=" + Uri.encode(money) + "&name=" + Uri.encode(name) + "&cardNumber=" + Uri.encode(cardNumber);
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}
	
	/* 拼接充值请求地址 */
	public static String buildRechargeUrl(Context ctx, String money, String type) {
		// Only builds the address and sends nothing; the caller loads it. Money and type are
		// appended as given, e.g. money "10" and type "1" give
		// ...chongzhi.action?userid=<id>&money=10&type=1, so the values must already be fit for a
		// query string.
		String userid = UserPrefs.getUserId(ctx);
		return HttpUtil.server() + "chengszj/chongzhi.action" + "?userid=" + userid + "&"
				+ "money=" + money + "&type=" + type;
	}
	
	 /*
	 * 描述：修改昵称 userid subject ctx *
	 */
	public static ApiResult updateNickname(Context ctx, String name) {
		ApiResult resp=null;
		String userid = UserPrefs.getUserId(ctx);
		// The new nickname travels as parameter name; the user id comes from UserPrefs, so only
		// the signed-in user can be changed this way.
		String requestUrl = HttpUtil.server() + "chengszj/xiuGaiNiChen.action" + "?userid=" + userid + "&"
				+ "name=" + Uri.encode(name);
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}
	
	/*
	 * 描述：快件留言 id liuyan
	 */
	public static ApiResult replyMessage(String liuyan, String orderId) {
		ApiResult resp=null;
		String requestUrl = HttpUtil.server() + "chengszj/Rliuyan.action" + "?id=" + orderId + "&"
				+ "liuyan=" + Uri.encode(liuyan);
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}
	
	/*
	 * 描述：帮买评价 id fpingjia
	 */
	public static ApiResult rateHelpB(String rating, String orderId) {
		ApiResult resp=null;
		String requestUrl = HttpUtil.server() + "chengszj/HfpingJia.action" + "?id=" + orderId + "&"
				+ "fpingjia=" + Uri.encode(rating);
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}
	
	/*
	 * 描述：帮买评价 id jpingjia
	 */
	public static ApiResult rateHelpW(String rating, String orderId) {
		ApiResult resp=null;
		String requestUrl = HttpUtil.server() + "chengszj/HjpingJia.action" + "?id=" + orderId + "&"
				+ "jpingjia=" + Uri.encode(rating);
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}
	
	/*
	 * 描述：快件评价 id fpingjia
	 */
	public static ApiResult replyRatingB(String rating, String orderId) {
		// Mirrors rateHelpB for the R-prefixed actions: RfpingJia.action with fpingjia here,
		// RjpingJia.action with jpingjia in replyRatingW.
		ApiResult resp=null;
		String requestUrl = HttpUtil.server() + "chengszj/RfpingJia.action" + "?id=" + orderId + "&"
				+ "fpingjia=" + Uri.encode(rating);
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}

	/*
	 * 描述：快件评价 id jpingjia
	 */
	public static ApiResult replyRatingW(String rating, String orderId) {
		ApiResult resp=null;
		String requestUrl = HttpUtil.server() + "chengszj/RjpingJia.action" + "?id=" + orderId + "&"
				+ "jpingjia=" + Uri.encode(rating);
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}
	
	/*
	 * 描述：修改签名 userid subject ctx *
	 */
	public static ApiResult updateSignature(Context ctx, String sign) {
		ApiResult resp=null;
		String userid = UserPrefs.getUserId(ctx);
		// The signature is sent under the key qianmin, which differs from the method's parameter
		// name.
		String requestUrl = HttpUtil.server() + "chengszj/xiuGaiQianM.action" + "?userid=" + userid + "&"
				+ "qianmin=" + Uri.encode(sign);
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}

	/*
	 * 描述：修改职业 userid subject ctx *
	 */
	public static ApiResult updateOccupation(Context ctx, String occupation) {
		ApiResult resp=null;
		String userid = UserPrefs.getUserId(ctx);
		// Same pattern as updateNickname, with the value under zhiye.
		String requestUrl = HttpUtil.server() + "chengszj/xiuGaiZhiye.action" + "?userid=" + userid + "&"
				+ "zhiye=" + Uri.encode(occupation);
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}
	
	/*
	 * 描述：修改头像 userid subject ctx *
	 */
	public static ApiResult updateAvatar(Context ctx, String face) {
		ApiResult resp=null;
		String userid = UserPrefs.getUserId(ctx);
		// The avatar value goes in a POST map instead of the query string, so it is not passed
		// through Uri.encode here and may be longer than a URL would comfortably hold.
		Map<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("userid", userid);
		reqParams.put("headphoto", face);
		String requestUrl = HttpUtil.server() + "chengszj/xiuGaiTouXian.action";
		resp = ApiClient.fetchPost(requestUrl, reqParams);
		return resp;
	}

	/*
	 * 描述：帮买留言 id liuyan
	 */
	public static ApiResult sendMessage(String liuyan, String orderId) {
		ApiResult resp=null;
		// Same shape as replyMessage but sends to Hliuyan.action instead of Rliuyan.action.
		String requestUrl = HttpUtil.server() + "chengszj/Hliuyan.action" + "?id=" + orderId + "&"
				+ "liuyan=" + Uri.encode(liuyan);
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}
	
	 /*
	 * 描述：解析用户信息 *
	 * 【用户服务】<br />
	 *    */
	public static UserInfo parseUserInfo(ApiResult response) {
		// Always returns a UserInfo and never null: it stays empty when the result is not "S", and
		// is partly filled on a JSON error. If "name" is missing, userid through headphoto are
		// already set, while name, creditrating and status keep their defaults.
		UserInfo user = new UserInfo();
		// getResult() is dereferenced directly, so a response whose result is null throws
		// NullPointerException instead of returning an empty user.
		if (response.getResult().equals("S")) {
			//从响应取得实体类json
			String messageHelper = response.getSource();
			//解析实体类json
			JSONObject jsonItem;
			try {
				jsonItem = new JSONObject(messageHelper);
				JSONObject messageJson = jsonItem.getJSONObject("messageHelper");
				JSONObject jsonUserInfo = messageJson.getJSONObject("entity");
				// Every key is read with getString, which throws JSONException when the key is
				// absent; that ends the filling at that key.
				user.setUserId(jsonUserInfo.getString("userid"));
				user.setPassword(jsonUserInfo.getString("password"));
				user.setIntegral(jsonUserInfo.getString("integral"));
				user.setBalance(jsonUserInfo.getString("balance"));
				user.setHeadPhoto(jsonUserInfo.getString("headphoto"));
				user.setName(jsonUserInfo.getString("name"));
				user.setCreditRating(jsonUserInfo.getString("creditrating"));
				user.setStatus(jsonUserInfo.getString("status"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return user;
	}

	/*
	 * 描述：保存用户信息 *
	 * 【用户服务】<br />
	 *    */
	public static void saveUserPrefs(Context ctx, UserInfo user) {
		// 保存存信息到手机
		SharedPreferences sp = ctx.getSharedPreferences("loading",
				Context.MODE_PRIVATE);
		// Writes five keys into the "loading" file shared with saveStatus. An Android putString
		// with a null value removes that key instead of storing null.
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("nickname", user.getNickname());
		editor.putString("integral", user.getIntegral());
		editor.putString("balance", user.getBalance());
		editor.putString("creditrating", user.getCreditRating());
		editor.putString("face", user.getFace());
		// commit() writes synchronously and blocks the calling thread until the file is saved.
		editor.commit();
	}
	
	/*
	 * 描述：取消单个帮买 userid cancel subjectId ctx *
	 */
	public static ApiResult cancelHelpBuy(String reason, String orderId) {
		ApiResult resp=null;
		String requestUrl = HttpUtil.server() + "chengszj/removeHelpmebuy.action" + "?id=" + orderId + "&"
				+ "cancel=" + Uri.encode(reason) + "&type=" + Uri.encode(reason);
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}

	/*
	 * 描述：取消单个快件 id cancel
	 */
	public static ApiResult cancelReceipt(String reason, String orderId) {
		ApiResult resp=null;
		// The reason is encoded and sent as cancel, while the order id is appended unchanged, so
		// it must contain no reserved characters.
		String requestUrl = HttpUtil.server() + "chengszj/removeReceipt.action" + "?id=" + orderId + "&"
				+ "cancel=" + Uri.encode(reason);
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}

	/*
	 * 描述：设置提现密码 userid password verifycode tixianPassword
	 */
	public static ApiResult resetWithdrawPassword(String userid, String password, String verifyCode, String withdrawPassword) {
		ApiResult resp=null;
		// Unlike most calls here, the user id is passed in rather than read from UserPrefs. All
		// four values go in the POST body under userid, password, verifycode and tixianPassword.
		Map<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("userid", userid);
		reqParams.put("password", password);
		reqParams.put("verifycode", verifyCode);
		reqParams.put("tixianPassword", withdrawPassword);
		String requestUrl = HttpUtil.server() + "chengszj/tixiangmima.action";
		resp = ApiClient.fetchPost(requestUrl, reqParams);
		return resp;
	}
	
	/*
	 * 描述：修改密码 userid password xpassword
	 */
	public static ApiResult updatePassword(String userid, String password, String newPassword) {
		ApiResult resp=null;
		// The current password goes as password and the replacement as xpassword; the argument
		// order matches.
		Map<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("userid", userid);
		reqParams.put("password", password);
		reqParams.put("xpassword", newPassword);
		String requestUrl = HttpUtil.server() + "chengszj/updateMiMa.action";
		resp = ApiClient.fetchPost(requestUrl, reqParams);
		return resp;
	}

	/*
	 * 描述：提交意见反馈 *
	 */
	public static ApiResult submitFeedback(String content, Context ctx) {
		ApiResult resp=null;
		// Note the argument order, content before ctx, which is the reverse of most methods here.
		String userid = UserPrefs.getUserId(ctx);
		String requestUrl = HttpUtil.server() + "chengszj/feekback.action" + "?userid=" + userid
				+ "&" + "content=" + Uri.encode(content);
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}

	/*
	 * 描述：提交自由快递认证信息 *
	 */
	public static ApiResult submitCourierAuth(UserInfo user) {
		ApiResult resp=null;
		// Builds the POST body from the UserInfo getters. A getter that returns null still puts
		// its key into the map with a null value.
		Map<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("userid", user.getUserId());
		reqParams.put("workPhoto", user.getWorkPhoto());
		reqParams.put("area", user.getArea());
		reqParams.put("realName", user.getRealName());
		reqParams.put("idcard", user.getIdCard());
		reqParams.put("contact", user.getContact());
		reqParams.put("contactPhone", user.getContactPhone());
		reqParams.put("inviting", user.getInviting());
		reqParams.put("positivePhoto", user.getPositivePhoto());
		reqParams.put("positiveCard", user.getPositiveCard());
		reqParams.put("conCard", user.getConCard());
		reqParams.put("singleArea", user.getArea());
		reqParams.put("singleTime", user.getSingleTime());
		reqParams.put("company", user.getCompany());
		reqParams.put("education", user.getEducation());
		reqParams.put("occupation", user.getOccupation());
		reqParams.put("vehicle", user.getVehicle());
		// Concatenating with "" turns the flag into its string form whether getFlag returns a
		// primitive or an object.
		reqParams.put("flag", user.getFlag()+"");
		reqParams.put("city", user.getCity());
		String requestUrl = HttpUtil.server() + "chengszj/ziyoukuaidi.action";
		resp = ApiClient.fetchPost(requestUrl, reqParams);
		return resp;
	}

	/*
	 * 描述：提交帮买信息 *
	 * 【用户服务】<br />
	 *    */
	public static ApiResult submitHelpBuy(Context ctx, String type,
			String name, String requirement, String remark, String time,
			String location, String destination, String fee, String jingWei,
			String voice, String area, String payment, String city,
			String phoneNum) {
		ApiResult resp=null;
		// The user id comes from UserPrefs, while every other field comes from the long argument
		// list, whose order must match this signature exactly since all are Strings.
		String userid = UserPrefs.getUserId(ctx);
		Map<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("userid", userid);
		reqParams.put("type", type);
		reqParams.put("city", city);
		reqParams.put("goodsname", name);
		reqParams.put("PurchaseAsk", requirement);
		reqParams.put("remark", remark);
		reqParams.put("sendTime", time);
		reqParams.put("PurchaseLand", location);
		reqParams.put("type", "H");
		
		// The voice entry is added only when a value is given, so a text-only request carries no
		// yuying key at all.
		if (voice != null) {
			reqParams.put("yuying", voice);
		}
		reqParams.put("ReceivingLand", destination);
		reqParams.put("Reward", fee);
		reqParams.put("jingwei", jingWei);
		reqParams.put("area", area);
		reqParams.put("paymenttype", payment);
		reqParams.put("phone", phoneNum);
		String requestUrl = HttpUtil.server() + "chengszj/addHelpmebuy.action";
		resp = ApiClient.fetchPost(requestUrl, reqParams);
		return resp;
	}

	/*
	 * 描述：提交快件信息 *
	 */
	public static ApiResult submitReceipt(Context ctx, String goodsPickUpTime,
			String goodsType, String goodsName, String goodsWeight,
			String goodsPrice, String expressType, String currentCity,
			String area, String departureLocation, String destination,
			String goodsCharge, String safeCharge, String costPrice,
			String expectTime, String fromName, String fromPhoneNum,
			String toName, String toPhoneNum, String payment, String IDCard,
			String text, String audio, String image, String type, String company,
			String flag, String jingWei) {
		ApiResult resp=null;
		// Most arguments map to a differently named server field, e.g. expressType goes out as
		// vehicle, departureLocation as deliveryPlace, goodsCharge as unitprice and safeCharge as
		// premium.
		String userid = UserPrefs.getUserId(ctx);
		Map<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("userid", userid);
		reqParams.put("pickupTime", goodsPickUpTime);
		reqParams.put("itemType", goodsType);
		reqParams.put("itemName", goodsName);
		reqParams.put("itemWeight", goodsWeight);
		reqParams.put("itemValue", goodsPrice);
		reqParams.put("vehicle", expressType);
		reqParams.put("currentCity", currentCity);
		reqParams.put("area", area);
		reqParams.put("deliveryPlace", departureLocation);
		reqParams.put("receivingLand", destination);
		reqParams.put("unitprice", goodsCharge);
		reqParams.put("premium", safeCharge);
		reqParams.put("shippingCost", costPrice);
		reqParams.put("finishTime", expectTime);
		reqParams.put("shipper", fromName);
		reqParams.put("shipperPhone", fromPhoneNum);
		reqParams.put("consignee", toName);
		reqParams.put("consigneePhone", toPhoneNum);
		reqParams.put("paymentType", payment);
		reqParams.put("idCard", IDCard);
		reqParams.put("textExplain", text);
		// As in submitHelpBuy, the audio key is left out entirely when no audio is given; image,
		// text and the other fields are put even when null.
		if (audio != null) {
			reqParams.put("voiceExplain", audio);
		}
		reqParams.put("type", type);
		reqParams.put("company", company);
		reqParams.put("flag", flag);
		reqParams.put("itemPhoto", image);
		reqParams.put("jingwei", jingWei);
		String requestUrl = HttpUtil.server() + "chengszj/addReceipts.action";
		resp = ApiClient.fetchPost(requestUrl, reqParams);
		return resp;
	}

	/*
	 * 描述：发送帮买订单 id userid *
	 * 【用户服务】<br />
	 *    */
	public static ApiResult sendHelpOrder(Context ctx, String orderId) {
		ApiResult resp=null;
		String userid = UserPrefs.getUserId(ctx);

		// Only the order id and the current user id are sent; the server works out the rest from
		// the id.
		String requestUrl = HttpUtil.server() + "chengszj/Hsend.action" + "?id=" + orderId + "&"
				+ "userid=" + userid;
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}

	/**
	 * Returns an empty list when the result is not "S". On a JSON error it returns the records
	 * read before the failing entry: if the third entry lacks "time", the first two are returned.
	 */
	public static ArrayList parsePointsRecords(ApiResult response) {
		ArrayList<PointsRecord> records = new ArrayList<PointsRecord>();
		if (!response.getResult().equals("S")) {
			return records;
		}
		//从响应取得实体类json
		String messageHelper = response.getSource();
		//解析实体类json
		JSONObject jsonItem;
		try {
			jsonItem = new JSONObject(messageHelper);
			JSONObject messageJson = jsonItem.getJSONObject("messageHelper");
			// A missing list array throws here, and the empty list is returned.
			JSONArray list = messageJson.getJSONArray("list");
			final int len = list.length();
			for (int i = 0; i < len; i++) {
				//遍历Json，为每个实体类赋值
				PointsRecord model = new PointsRecord();
				JSONObject jo = list.getJSONObject(i);
				// get(...).toString() accepts numbers as well as strings, so an integral of 5
				// becomes "5". A JSON null yields JSONObject.NULL, whose string form is "null".
				model.setContent(jo.get("content").toString());
				model.setIntegral(jo.get("integral").toString());
				model.setTime(jo.get("time").toString());
				records.add(model);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return records;
	}

	/* 请求获取积分 */
	public static ApiResult fetchPoints(Context ctx) {
		ApiResult resp=null;
		String userid = UserPrefs.getUserId(ctx);
		// The reply is returned unparsed; parsePointsRecords reads its messageHelper.list array.
		String requestUrl = HttpUtil.server() + "chengszj/myJiFeng.action" + "?userid=" + userid;
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}
	
	/* 描述：保存用户状态 */
	public static void saveStatus(Context ctx, String status) {
		// 保存存信息到手机
		SharedPreferences sp = ctx.getSharedPreferences("loading",
				Context.MODE_PRIVATE);
		// Writes only the status key into the same "loading" file as saveUserPrefs, leaving the
		// other keys as they were.
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("status", status);
		editor.commit();
	}
	
	/* 判断SD卡存在 */
	public static boolean isExternalStorageMounted() {
		String state = android.os.Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts as present; a card mounted read-only, or in any other state,
		// gives false.
		if (state.equals(android.os.Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	/* 请求获取转盘数值数组 */
	public static ApiResult fetchTurntable(Context ctx) {
		ApiResult resp=null;
		String userid = UserPrefs.getUserId(ctx);
		// The reply comes back raw; this class does not parse it.
		String requestUrl = HttpUtil.server() + "chengszj/turn.action" + "?userid=" + userid;
		resp = ApiClient.fetchGet(requestUrl);
		return resp;
	}

	public static OrderSummary parseReceipt(ApiResult response) {
		// Unlike parseUserInfo, this returns null when the result is not "S", so callers must
		// check for null before using it.
		OrderSummary receipt = null;
		if (response.getResult().equals("S")) {
			receipt = new OrderSummary();
			//从响应取得实体类json
			String messageHelper = response.getSource();
			//解析实体类json
			JSONObject jsonItem;
			try {
				jsonItem = new JSONObject(messageHelper);
				JSONObject messageJson = jsonItem.getJSONObject("messageHelper");
				// A missing entity object throws here and leaves a freshly created OrderSummary
				// with nothing set.
				JSONObject detailJson = messageJson.getJSONObject("entity");
				receipt.setId(detailJson.getString("id"));
				receipt.setFinishTime(detailJson.getString("finishTime"));
				receipt.setPaymentType(detailJson.getString("paymentType"));
				receipt.setShippingCost(detailJson.getString("shippingCost"));
				receipt.setShipper(detailJson.getString("shipper"));
				receipt.setDeliveryPlace(detailJson.getString("deliveryPlace"));
				receipt.setConsignee(detailJson.getString("consignee"));
				receipt.setReceivingLand(detailJson.getString("receivingLand"));
				// voiceExplain is read with getString like the others, so a reply without it stops
				// the filling here, and the fields from textExplain to vehicle stay unset.
				receipt.setVoiceExplain(detailJson.getString("voiceExplain"));
				receipt.setTextExplain(detailJson.getString("textExplain"));
				receipt.setItemName(detailJson.getString("itemName"));
				receipt.setItemType(detailJson.getString("itemType"));
				receipt.setItemValue(detailJson.getString("itemValue"));
				receipt.setItemWeight(detailJson.getString("itemWeight"));
				receipt.setVehicle(detailJson.getString("vehicle"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return receipt;
	}
}
