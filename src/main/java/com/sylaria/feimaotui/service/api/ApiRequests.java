/*
 * Wraps the app's server calls and its local "loading" preference storage. Each request method
 * appends an action name to a shared base URL, fills a parameter map and hands both to ApiClient,
 * returning its ApiResult unchanged. The parse methods turn the JSON of a successful result into a
 * UserInfo. saveUserInfo and saveValue write to the same preference file that automatic login and
 * getSavedValue read from.
 */
package com.sylaria.feimaotui.service.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylaria.feimaotui.activity.baidumap.DemoApplication;
import com.sylaria.feimaotui.bean.UserInfo;
import com.sylaria.feimaotui.util.ApiClient;
import com.sylaria.feimaotui.util.ApiResult;
import com.sylaria.feimaotui.util.UserPrefs;
import com.sylaria.feimaotui.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {

	/**
	 * Computed once when the class loads; every endpoint URL starts with this prefix.
	 */
	private static final String API_URL = HttpUtil.server() + "chengszj/";
	/**
	 * Starts empty; the login and register handlers overwrite it with the server message on
	 * success.
	 */
	public static String sessionId = "";

	/**
	 * 解析登录返回的json消息
	 */
	public static UserInfo parseUserInfo(ApiResult result) {
		JSONObject entity;
		UserInfo info = new UserInfo();

		// 如果登录成功，就解析json
		if (result.getResult().equals("S")) {
			// Expects the source to hold messageHelper.entity; a missing key throws JSONException,
			// keeping fields already set and leaving the rest unset.
			try {
				// 从json中取出用户的信息
				JSONObject msgHelper = new JSONObject(result.getSource())
						.getJSONObject("messageHelper");
				entity = msgHelper.getJSONObject("entity");
				info.setFirstValue(entity.getString("userid"));
				info.setSecondValue(entity.getString("password"));
				info.setIntegral(entity.getString("integral"));
				info.setBalance(entity.getString("balance"));
				info.setFace(entity.getString("headphoto"));
				info.setNickname(entity.getString("name"));
				info.setCreditRating(entity.getString("creditrating"));

				info.setStatus(entity.getString("status"));// 开启接单了吗？

				info.setSignature(entity.getString("qianmin"));// 个人签名
				info.setJob(entity.getString("zhiye"));// 职业
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A non-"S" result or a parse failure still returns a UserInfo, never null, so callers
		// cannot detect failure by checking for null.
		return info;
	}

	/**
	 * 从服务器端下载价格信息
	 */
	public static ApiResult fetchPrice(Context context) {
		// 设置参数
		String apiUrl = API_URL + "findPrice.action";

		// An empty parameter map is posted.
		HashMap<String, String> params = new HashMap<String, String>();

		return ApiClient.fetchPost(apiUrl, params);
	}

	/**
	 * 解析下载的价格信息
	 */
	public static UserInfo parsePriceInfo(ApiResult result) {
		JSONObject entity;
		UserInfo info = new UserInfo();

		// 如果请求成功，就解析json
		if (result.getResult().equals("S")) {
			// UserInfo serves as a carrier here: qibujia goes into the first value and danjia into
			// the second, read from the same messageHelper.entity path used by login.
			try {
				// 从json中取出价格信息
				JSONObject msgHelper = new JSONObject(result.getSource())
						.getJSONObject("messageHelper");
				entity = msgHelper.getJSONObject("entity");
				info.setFirstValue(entity.getString("qibujia"));
				info.setSecondValue(entity.getString("danjia"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return info;
	}

	/**
	 * 通过post方法向服务器端注册用户
	 *
	 * @return 注册结果
	 */
	public static ApiResult register(UserInfo userInfo) {
		// 注册链接
		String apiUrl =API_URL + "register.action";
		// Only these four fields are sent; location and device data go out later with the login
		// call.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userInfo.getFirstValue());
		params.put("password", userInfo.getSecondValue());
		params.put("type", userInfo.getType());
		params.put("verifycode", userInfo.getVerifyCode());
		return ApiClient.fetchPost(apiUrl, params);
	}

	/**
	 * 登录用户
	 */
	public static ApiResult login(UserInfo userInfo, Context context) {

		String apiUrl = API_URL + "login.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userInfo.getFirstValue());
		params.put("password", userInfo.getSecondValue());
		// Location is taken from the application object, not from userInfo, so values set on the
		// passed UserInfo do not reach the server; the cast requires the application to be
		// DemoApplication.
		params.put("dizhi", ((DemoApplication) context.getApplicationContext()).address);
		params.put("weizhi", ((DemoApplication) context.getApplicationContext()).latLng);
		String ChannelId = UserPrefs.getChannelId(context);
		System.out.println("ChannelId登陆时候----->: " + ChannelId);
		// The ip field carries the stored channel id behind a fixed "A," prefix, not userInfo's
		// ip.
		params.put("ip", "A," + ChannelId);
		params.put("city", ((DemoApplication) context.getApplicationContext()).city);
		params.put("area", ((DemoApplication) context.getApplicationContext()).district);
		return ApiClient.fetchPost(apiUrl, params);
	}

	/**
	 * 向服务器端请求验证码
	 */
	public static ApiResult requestVerifyCode(String phoneNumber) {
		// 验证码链接
		String apiUrl = API_URL + "verifycode.action?userid="
				+ phoneNumber;

		// Unlike the other calls, this one is a GET with the phone number in the query string.
		return ApiClient.fetchGet(apiUrl);
	}

	/**
	 * 重置密码
	 */
	public static ApiResult resetPassword(String phoneNumber,
			String newPwd, String verifycode) {
		String apiUrl = API_URL + "findMiMa.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", phoneNumber);
		params.put("verifycode", verifycode);
		params.put("password", newPwd);

		return ApiClient.fetchPost(apiUrl, params);
	}

	/**
	 * 从配置文件中获取 key 对应的值，如果不存在，返回null
	 */
	public static String getSavedValue(Context context,String key) {
		SharedPreferences preferences;
		String saveValue;

		// 从配置文件中获取保存的值
		preferences = context.getSharedPreferences("loading",
				Context.MODE_PRIVATE);
		// The null default lets callers tell a missing key from a stored empty string.
		saveValue = preferences.getString(key, null);

		return saveValue;
	}

	/**
	 * 保存用户的帐号密码等信息到配置文件
	 * 
	 * @param context
	 *            ,用户信息，localAddress地理偏移，经度
	 */
	public static void saveUserInfo(Context context, UserInfo info,
			String localAddress, String longtitude) {

		SharedPreferences preferences;
		SharedPreferences.Editor spEditor;

		// Automatic login on the welcome screen reads userid and password back from this same
		// file.
		preferences = context.getSharedPreferences("loading", Context.MODE_PRIVATE);
		spEditor = preferences.edit();
		// 向配置文件中插入用户登录信息
		spEditor.putString("userid", info.getFirstValue());
		spEditor.putString("password", info.getSecondValue());

		spEditor.putString("nickname", info.getNickname());
		spEditor.putString("integral", info.getIntegral());
		spEditor.putString("balance", info.getBalance());
		spEditor.putString("creditrating", info.getCreditRating());
		spEditor.putString("face", info.getFace());

		// 增加存储本地地理位置的信息
		spEditor.putString("localDiZhi", localAddress);
		spEditor.putString("localJingWei", longtitude);

		spEditor.putString("status", info.getStatus());

		spEditor.putString("qianMing", info.getSignature());// 保存个性签名信息
		spEditor.putString("zhiYe", info.getJob());// 保存职业信息

		spEditor.putBoolean("logstate_flag", true);
		// commit writes synchronously, so the values are stored before the method returns.
		spEditor.commit();
	}

	/**
	 * 保存某个值到本地配置文件
	 */
	public static void saveValue(Context context,String key,String value){
		SharedPreferences preferences;
		SharedPreferences.Editor spEditor;

		preferences = context.getSharedPreferences("loading", Context.MODE_PRIVATE);
		spEditor = preferences.edit();
		// 向配置文件中插入该值
		spEditor.putString(key, value);
		// Same file and synchronous commit as saveUserInfo, one key per call.
		spEditor.commit();
	}

}
