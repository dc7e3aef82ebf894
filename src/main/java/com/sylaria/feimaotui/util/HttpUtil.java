/*
 * Holds the app's HTTP helpers: a configurable server root, blocking GET and form POST calls over
 * Apache HttpClient, a connectivity check, and an asynchronous order submission answered by
 * PublishResponseHandler. Each blocking call builds its own client and shuts it down in finally.
 * GET rethrows failures unchanged, while POST prints them and returns null.
 */
package com.sylaria.feimaotui.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	// 服务器根地址，由系统属性 feimaotui.server 设置
	public static String server() {
		// The property is read on every call, so changing it affects later requests. Paths such as
		// "chengszj/addHelpmebuy.action" are appended directly, so the value must end with a
		// slash.
		return System.getProperty("feimaotui.server", "http://203.0.113.10:80/");
	}

	public static String httpGet(String urlstr) {
		StringBuilder sb = new StringBuilder();
		String line = null;
		
		// 创建客户端
		final HttpClient client = new DefaultHttpClient();
		// 设置网络连接超时
		HttpParams params = client.getParams();
		// Both limits are in milliseconds: ten seconds to connect, and ten seconds without data
		// between reads.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		// 第三步：Http Get 请求
		final HttpGet get = new HttpGet(urlstr);

		// 第四步：请求响应
		HttpResponse response;

		// Any Throwable, including a checked IOException, leaves through sneakyThrow without
		// wrapping, so callers such as ApiClient see the original exception type.
		try {
			// 第五步：执行请求
			response = client.execute(get);
			// 第六步：从响应对象中获取响应的实体消息
			HttpEntity entity = response.getEntity();

			if (entity != null) {
				// 第七步：流对象
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(entity.getContent(), "UTF-8"),
						8192);

				// 第八步：循环读取
				while ((line = reader.readLine()) != null) {
					// readLine strips line endings, so each line gets a newline back and the
					// result ends with one extra newline; with no entity the result is empty.
					sb.append(line + "\n");
				}
				//关闭流
				reader.close();
			}
		} catch (Throwable e) {
			// 异常原样抛给调用者
			throw sneakyThrow(e);
		} finally {
			client.getConnectionManager().shutdown();
		}
		return sb.toString();
	}

	public static String httpPost(String urlstr, Map items) {
		String result;
		final HttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(urlstr);
			List<NameValuePair> list = new ArrayList<>();//分别是   名称和值
			Set<String> keys = items.keySet();
			for (String key: keys) {
				list.add(new BasicNameValuePair(key, (String) items.get(key)));
			}
			post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			HttpResponse response = client.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200, including other 2xx codes, gives null, as does any
			// exception; finally still shuts the client down after these returns.
			if (statusCode == 200) { // 200代表请求成功
				//得到服务器返回的数据（也就是页面body中显示的内容）
				result = EntityUtils.toString(response.getEntity());
				return result;
			} else { // 通过状态码判断请求是否成功

				return null;//返回一个null值
			}
		} catch (Exception e){
			e.printStackTrace();
		}finally {
			client.getConnectionManager().shutdown();
		}
		return null;

	}
	//判断网络连接状态
	public static boolean isNetworkAvailable(Activity activity) {
		//获取NetworkInfo对象
		NetworkInfo networkinfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return networkinfo != null && networkinfo.isConnectedOrConnecting();
	}
	// 异步提交后台接口
	public static void submitHelpRequest(Activity activity, String orderType,String goodsName, String phone, String city, String district, String paytype,String voice, String userId, String jingWei,double reward,String receivingLand,final ProgressDialog dialog) {// 发布代买
		//上传数据
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("type", orderType);
		params.put("phone",phone);
		params.put("city",city);
		params.put("area", district);
		params.put("paymenttype", paytype);
		params.put("yuying",voice);
		params.put("userid",userId);
		params.put("reward", Double.valueOf(reward));
		params.put("jingwei", jingWei);
		params.put("ReceivingLand", receivingLand);
		params.put("type", orderType);
		params.put("goodsname", goodsName);
		// Returns at once. The handler later dismisses the given dialog on every outcome, so the
		// caller should leave it showing.
		client.post(activity, HttpUtil.server() + "chengszj/addHelpmebuy.action", params, new PublishResponseHandler(paytype, activity, orderType,dialog));//异步调用发布接口
	}

	// 不声明受检异常地重新抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown as it is; the
		// RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
