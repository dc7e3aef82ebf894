package com.sylaria.feimaotui.service.api2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sylaria.feimaotui.model.PointsRecord;
import com.sylaria.feimaotui.model.Receipt;
import com.sylaria.feimaotui.model.UserInfo;
import com.sylaria.feimaotui.util.AccountUtil;
import com.sylaria.feimaotui.util.HttpResult;
import com.sylaria.feimaotui.util.HttpHelper;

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
	
	public static Bitmap downloadBitmap(String path){
		Bitmap bitmap = null;
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			//不要使用缓存
			conn.setUseCaches(false);
			//获得结果
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/* 请求获取我的自由快递信息 */
	public static HttpResult fetchMyFreeExpress(Context ctx) {
		HttpResult resp=null;
		String userid = AccountUtil.getUserId(ctx);
		String requestUrl = "http://203.0.113.10:80/chengszj/myFreeexpress.action" + "?userid=" + userid;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}
	
	/* 提交提现申请 */
	public static HttpResult withdraw(Context ctx, String money, String name, String cardNumber) {
		HttpResult resp=null;
		String userid = AccountUtil.getUserId(ctx);
		String requestUrl = "http://203.0.113.10:80/chengszj/tixian.action" + "?userid=" + userid + "&"
				+ "money=" + money + "&name=" + name + "&cardNumber=" + cardNumber;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}
	
	/* 拼接充值请求地址 */
	public static String buildRechargeUrl(Context ctx, String money, String type) {
		String userid = AccountUtil.getUserId(ctx);
		return "http://203.0.113.10:80/chengszj/chongzhi.action" + "?userid=" + userid + "&"
				+ "money=" + money + "&type=" + type;
	}
	
	 /*
	 * 描述：修改昵称 userid subject ctx *
	 */
	public static HttpResult updateNickname(Context ctx, String name) {
		HttpResult resp=null;
		String userid = AccountUtil.getUserId(ctx);
		String requestUrl = "http://203.0.113.10:80/chengszj/xiuGaiNiChen.action" + "?userid=" + userid + "&"
				+ "name=" + name;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}
	
	/*
	 * 描述：快件留言 id liuyan
	 */
	public static HttpResult replyMessage(String liuyan, String userid) {
		HttpResult resp=null;
		String requestUrl = "http://203.0.113.10:80/chengszj/Rliuyan.action" + "?id=" + userid + "&"
				+ "liuyan=" + liuyan;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}
	
	/*
	 * 描述：帮买评价 id fpingjia
	 */
	public static HttpResult rateHelpB(String fucking, String userid) {
		HttpResult resp=null;
		String requestUrl = "http://203.0.113.10:80/chengszj/HfpingJia.action" + "?id=" + userid + "&"
				+ "fpingjia=" + fucking;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}
	
	/*
	 * 描述：帮买评价 id jpingjia
	 */
	public static HttpResult rateHelpW(String suck, String userid) {
		HttpResult resp=null;
		String requestUrl = "http://203.0.113.10:80/chengszj/HjpingJia.action" + "?id=" + userid + "&"
				+ "jpingjia=" + suck;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}
	
	/*
	 * 描述：快件评价 id fpingjia
	 */
	public static HttpResult replyRatingB(String fucking, String userid) {
		HttpResult resp=null;
		String requestUrl = "http://203.0.113.10:80/chengszj/RfpingJia.action" + "?id=" + userid + "&"
				+ "fpingjia=" + fucking;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}

	/*
	 * 描述：快件评价 id jpingjia
	 */
	public static HttpResult replyRatingW(String suck, String userid) {
		HttpResult resp=null;
		String requestUrl = "http://203.0.113.10:80/chengszj/RjpingJia.action" + "?id=" + userid + "&"
				+ "jpingjia=" + suck;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}
	
	/*
	 * 描述：修改签名 userid subject ctx *
	 */
	public static HttpResult updateSignature(Context ctx, String sign) {
		HttpResult resp=null;
		String userid = AccountUtil.getUserId(ctx);
		String requestUrl = "http://203.0.113.10:80/chengszj/xiuGaiQianM.action" + "?userid=" + userid + "&"
				+ "qianmin=" + sign;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}

	/*
	 * 描述：修改职业 userid subject ctx *
	 */
	public static HttpResult updateOccupation(Context ctx, String spice) {
		HttpResult resp=null;
		String userid = AccountUtil.getUserId(ctx);
		String requestUrl = "http://203.0.113.10:80/chengszj/xiuGaiZhiye.action" + "?userid=" + userid + "&"
				+ "zhiye=" + spice;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}
	
	/*
	 * 描述：修改头像 userid subject ctx *
	 */
	public static HttpResult updateAvatar(Context ctx, String face) {
		HttpResult resp=null;
		String userid = AccountUtil.getUserId(ctx);
		Map<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("userid", userid);
		reqParams.put("headphoto", face);
		String requestUrl = "http://203.0.113.10:80/chengszj/xiuGaiTouXian.action";
		resp = HttpHelper.post(requestUrl, reqParams);
		return resp;
	}

	/*
	 * 描述：帮买留言 id liuyan
	 */
	public static HttpResult sendMessage(String liuyan, String userid) {
		HttpResult resp=null;
		String requestUrl = "http://203.0.113.10:80/chengszj/Hliuyan.action" + "?id=" + userid + "&"
				+ "liuyan=" + liuyan;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}
	
	 /*
	 * 描述：解析用户信息 *
	 * 【用户服务】<br />
	 *    */
	public static UserInfo parseUserInfo(HttpResult response) {
		UserInfo user = new UserInfo();
		if (response.getStatus().equals("S")) {
			//从响应取得实体类json
			String messageHelper = response.getContent();
			//解析实体类json
			JSONObject jsonItem;
			try {
				jsonItem = new JSONObject(messageHelper);
				JSONObject messageJson = jsonItem.getJSONObject("messageHelper");
				JSONObject jsonUserInfo = messageJson.getJSONObject("entity");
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
				ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("nickname", user.getNickname());
		editor.putString("integral", user.getIntegral());
		editor.putString("balance", user.getBalance());
		editor.putString("creditrating", user.getCreditRating());
		editor.putString("face", user.getFace());
		editor.commit();
	}
	
	/*
	 * 描述：取消单个帮买 userid cancel subjectId ctx *
	 */
	public static HttpResult cancelHelpBuy(String userid, String subject) {
		HttpResult resp=null;
		String requestUrl = "http://203.0.113.10:80/chengszj/removeHelpmebuy.action" + "?id=" + subject + "&"
				+ "cancel=" + userid + "&type=" + userid;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}

	/*
	 * 描述：取消单个快件 id cancel
	 */
	public static HttpResult cancelReceipt(String userid, String subject) {
		HttpResult resp=null;
		String requestUrl = "http://203.0.113.10:80/chengszj/removeReceipt.action" + "?id=" + subject + "&"
				+ "cancel=" + userid;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}

	/*
	 * 描述：设置提现密码 userid password verifycode tixianPassword
	 */
	public static HttpResult resetWithdrawPassword(String userid, String yanzheng, String meima, String psw) {
		HttpResult resp=null;
		String requestUrl = "http://203.0.113.10:80/chengszj/tixiangmima.action" + "?userid=" + userid + "&"
				+ "password=" + yanzheng + "&verifycode=" + meima + "&tixianPassword=" + psw;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}
	
	/*
	 * 描述：修改密码 userid password xpassword
	 */
	public static HttpResult updatePassword(String yanzheng, String meima, String psw) {
		HttpResult resp=null;
		String requestUrl = "http://203.0.113.10:80/chengszj/updateMiMa.action" + "?userid=" + yanzheng + "&"
				+ "password=" + meima + "&xpassword=" + psw;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}

	/*
	 * 描述：提交意见反馈 *
	 */
	public static HttpResult submitFeedback(String content, Context ctx) {
		HttpResult resp=null;
		String userid = AccountUtil.getUserId(ctx);
		String requestUrl = "http://203.0.113.10:80/chengszj/feekback.action" + "?userid=" + userid
				+ "&" + "content=" + content;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}

	/*
	 * 描述：提交自由快递认证信息 *
	 */
	public static HttpResult submitCourierAuth(UserInfo user) {
		HttpResult resp=null;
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
		reqParams.put("flag", user.getFlag()+"");
		reqParams.put("city", user.getSingleTime());
		String requestUrl = "http://203.0.113.10:80/chengszj/ziyoukuaidi.action";
		resp = HttpHelper.post(requestUrl, reqParams);
		return resp;
	}

	/*
	 * 描述：提交帮买信息 *
	 * 【用户服务】<br />
	 *    */
	public static HttpResult submitHelpBuy(Context ctx, String type,
			String name, String requirement, String remark, String time,
			String location, String destination, String fee, String NLJ,
			String NB, String endTime, String payment, String city,
			String phoneNum) {
		HttpResult resp=null;
		String userid = AccountUtil.getUserId(ctx);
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
		
		if (NB != null) {
			reqParams.put("yuying", NB);
		}
		reqParams.put("ReceivingLand", destination);
		reqParams.put("Reward", fee);
		reqParams.put("jingwei", NLJ);
		reqParams.put("area", endTime);
		reqParams.put("paymenttype", payment);
		reqParams.put("phone", phoneNum);
		String requestUrl = "http://203.0.113.10:80/chengszj/addHelpmebuy.action";
		resp = HttpHelper.post(requestUrl, reqParams);
		return resp;
	}

	/*
	 * 描述：提交快件信息 *
	 */
	public static HttpResult submitReceipt(Context ctx, String goodsPickUpTime,
			String goodsType, String goodsName, String goodsWeight,
			String goodsPrice, String expressType, String currentCity,
			String endTime, String departureLocation, String destination,
			String goodsCharge, String safeCharge, String costPrice,
			String expectTime, String fromName, String fromPhoneNum,
			String toName, String toPhoneNum, String payment, String IDCard,
			String text, String audio, String image, String star, String NB,
			String status, String NLJ) {
		HttpResult resp=null;
		String userid = AccountUtil.getUserId(ctx);
		Map<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("userid", userid);
		reqParams.put("pickupTime", goodsPickUpTime);
		reqParams.put("itemType", goodsType);
		reqParams.put("itemName", goodsName);
		reqParams.put("itemWeight", goodsWeight);
		reqParams.put("itemValue", goodsPrice);
		reqParams.put("vehicle", expressType);
		reqParams.put("currentCity", currentCity);
		reqParams.put("area", endTime);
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
		if (audio != null) {
			reqParams.put("voiceExplain", audio);
		}
		reqParams.put("type", star);
		reqParams.put("company", NB);
		reqParams.put("flag", status);
		reqParams.put("itemPhoto", image);
		reqParams.put("jingwei", NLJ);
		String requestUrl = "http://203.0.113.10:80/chengszj/addReceipts.action";
		resp = HttpHelper.post(requestUrl, reqParams);
		return resp;
	}

	/*
	 * 描述：发送帮买订单 id userid *
	 * 【用户服务】<br />
	 *    */
	public static HttpResult sendHelpOrder(Context ctx, String money) {
		HttpResult resp=null;
		String userid = AccountUtil.getUserId(ctx);

		String requestUrl = "http://203.0.113.10:80/chengszj/Hsend.action" + "?id=" + money + "&"
				+ "userid=" + userid;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}

	public static ArrayList parseMessageList(HttpResult response) {
		ArrayList<PointsRecord> bList = new ArrayList<PointsRecord>();
		if (!response.getStatus().equals("S")) {
			return bList;
		}
		//从响应取得实体类json
		String messageHelper = response.getContent();
		//解析实体类json
		JSONObject jsonItem;
		try {
			jsonItem = new JSONObject(messageHelper);
			JSONObject user = jsonItem.getJSONObject("messageHelper");
			JSONArray list = user.getJSONArray("list");
			final int len = list.length();
			for (int i = 0; i < len; i++) {
				//遍历Json，为每个实体类赋值
				PointsRecord model = new PointsRecord();
				JSONObject jo = list.getJSONObject(i);
				model.setContent(jo.get("content").toString());
				model.setIntegral(jo.get("integral").toString());
				model.setTime(jo.get("time").toString());
				bList.add(model);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bList;
	}

	/* 请求获取积分 */
	public static HttpResult fetchPoints(Context ctx) {
		HttpResult resp=null;
		String userid = AccountUtil.getUserId(ctx);
		String requestUrl = "http://203.0.113.10:80/chengszj/myJiFeng.action" + "?userid=" + userid;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}
	
	/* 描述：保存用户状态 */
	public static void saveStatus(Context ctx, String status) {
		// 保存存信息到手机
		SharedPreferences sp = ctx.getSharedPreferences("loading",
				ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("status", status);
		editor.commit();
	}
	
	/* 判断SD卡存在 */
	public static boolean isExternalStorageMounted() {
		String state = android.os.Environment.getExternalStorageState();
		if (state.equals(android.os.Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	/* 请求获取转盘数值数组 */
	public static HttpResult fetchTurntable(Context ctx) {
		HttpResult resp=null;
		String userid = AccountUtil.getUserId(ctx);
		String requestUrl = "http://203.0.113.10:80/chengszj/turn.action" + "?userid=" + userid;
		resp = HttpHelper.get(requestUrl);
		return resp;
	}

	public static Receipt parseReceipt(HttpResult response) {
		Receipt folder = null;
		if (response.getStatus().equals("S")) {
			folder = new Receipt();
			//从响应取得实体类json
			String messageHelper = response.getContent();
			//解析实体类json
			JSONObject jsonItem;
			try {
				jsonItem = new JSONObject(messageHelper);
				JSONObject messageJson = jsonItem.getJSONObject("messageHelper");
				JSONObject detailJson = messageJson.getJSONObject("entity");
				folder.setId(detailJson.getString("id"));
				folder.setFinishTime(detailJson.getString("finishTime"));
				folder.setPaymentType(detailJson.getString("paymentType"));
				folder.setShippingCost(detailJson.getString("shippingCost"));
				folder.setShipper(detailJson.getString("shipper"));
				folder.setDeliveryPlace(detailJson.getString("deliveryPlace"));
				folder.setConsignee(detailJson.getString("consignee"));
				folder.setReceivingLand(detailJson.getString("receivingLand"));
				folder.setVoiceExplain(detailJson.getString("voiceExplain"));
				folder.setTextExplain(detailJson.getString("textExplain"));
				folder.setItemName(detailJson.getString("itemName"));
				folder.setItemType(detailJson.getString("itemType"));
				folder.setItemValue(detailJson.getString("itemValue"));
				folder.setItemWeight(detailJson.getString("itemWeight"));
				folder.setVehicle(detailJson.getString("vehicle"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return folder;
	}
}
