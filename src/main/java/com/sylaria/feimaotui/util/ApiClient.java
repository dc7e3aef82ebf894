/*
 * Performs a blocking GET or form POST through HttpUtil, parses the reply as JSON and copies
 * messageHelper's result and message, plus the raw body, into an ApiResult. Any failure (network,
 * bad JSON or a missing key) is printed, and the partly filled ApiResult is returned instead of an
 * exception.
 */
package com.sylaria.feimaotui.util;

import java.util.Map;

import org.json.JSONObject;

public class ApiClient {
	public static ApiResult fetchGet(String url) {
		StringBuilder sb = new StringBuilder();
		ApiResult ar = new ApiResult();
		try {
			sb.append(HttpUtil.httpGet(url));
			JSONObject obj = new JSONObject(sb.toString());
			//获取messageHelper信息
			JSONObject objMessage = obj.getJSONObject("messageHelper");
			ar.setResult(objMessage.getString("result"));
			ar.setMessage(objMessage.getString("message"));
			ar.setSource(sb.toString());
		} catch (Exception  e) {
			e.printStackTrace();
		}
		return ar;
	}
	
	public static ApiResult fetchPost(String url,Map items) {
		StringBuilder sb = new StringBuilder();
		ApiResult ar = new ApiResult();
		try {
			// httpPost returns null on failure, so the builder then holds the text "null", which
			// fails to parse, and the caller gets the defaults: empty result and message and a
			// null source.
			sb.append(HttpUtil.httpPost(url, items));
			JSONObject obj = new JSONObject(sb.toString());
			//获取messageHelper信息
			JSONObject objMessage = obj.getJSONObject("messageHelper");
			ar.setResult(objMessage.getString("result"));
			ar.setMessage(objMessage.getString("message"));
			ar.setSource(sb.toString());
		} catch (Exception  e) {
			e.printStackTrace();
		}
		return ar;
	}
	
}
