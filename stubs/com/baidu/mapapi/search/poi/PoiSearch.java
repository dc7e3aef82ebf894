// Stand-in for the Baidu map service's place (POI) search: a small fixed list of places, searched by city and by a
// keyword in the name or the address. Like the service, it answers later, on the main thread, to the listener.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

public class PoiSearch {
	// city, district, name, address, latitude, longitude
	private static final String[][] PLACES = {
			{ "成都市", "武侯区", "天府广场", "成都市青羊区人民南路一段", "30.6574", "104.0659" },
			{ "成都市", "武侯区", "武侯祠", "成都市武侯区武侯祠大街231号", "30.6461", "104.0481" },
			{ "成都市", "锦江区", "春熙路", "成都市锦江区春熙路", "30.6571", "104.0812" },
			{ "成都市", "武侯区", "成都南站", "成都市武侯区火车南站西路", "30.6114", "104.0745" },
			{ "成都市", "高新区", "天府软件园", "成都市高新区天府大道中段1268号", "30.5433", "104.0705" },
			{ "北京市", "东城区", "王府井", "北京市东城区王府井大街", "39.9148", "116.4103" },
			{ "北京市", "海淀区", "中关村", "北京市海淀区中关村大街", "39.9837", "116.3163" },
			{ "上海市", "黄浦区", "南京东路", "上海市黄浦区南京东路", "31.2397", "121.4846" },
			{ "上海市", "浦东新区", "陆家嘴", "上海市浦东新区陆家嘴环路", "31.2397", "121.4998" },
	};

	private OnGetPoiSearchResultListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		final PoiResult result = new PoiResult();
		for (String[] p : PLACES) {
			boolean inCity = option.city == null || bare(p[0]).equals(bare(option.city));
			boolean named = option.keyword != null && !option.keyword.isEmpty()
					&& (p[2].contains(option.keyword) || p[3].contains(option.keyword));
			if (inCity && named) {
				PoiInfo info = new PoiInfo();
				info.area = p[1];
				info.name = p[2];
				info.address = p[3];
				info.location = new LatLng(Double.parseDouble(p[4]), Double.parseDouble(p[5]));
				if (result.pois == null) {
					result.pois = new ArrayList<PoiInfo>();
				}
				result.pois.add(info);
			}
		}
		main.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}

	private static String bare(String city) {
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}
}
