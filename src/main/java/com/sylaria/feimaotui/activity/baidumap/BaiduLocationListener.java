/*
 * Receives location fixes from the Baidu location SDK, copies the coordinates, city, district and
 * address into fields of the shared DemoApplication, and logs a text summary of each fix. Other
 * code reads those application fields, for example LocationUploadTask reads latLng and BuyA reads
 * city, so each callback overwrites what they see next.
 */
package com.sylaria.feimaotui.activity.baidumap;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class BaiduLocationListener implements BDLocationListener {
	/**
	 * Application whose fields are written on every callback; nothing here clears them, so the
	 * last fix stays until the next one arrives.
	 */
	final DemoApplication application;

	public BaiduLocationListener(DemoApplication app) {
		this.application = app;
	}

	@Override
	public void onReceiveLocation(BDLocation loc) {

		StringBuffer buffer = new StringBuffer(256);

		// Stored as one "latitude,longitude" string, e.g. 31.2 and 121.5 become "31.2,121.5"; it
		// is written before the type check below, so fixes of any type, failed ones included,
		// overwrite it.
		application.latLng = loc.getLatitude() + "," + loc.getLongitude();
		application.city = loc.getCity();
		application.district = loc.getDistrict();
		application.address = loc.getAddrStr();
		Log.d("DemoApplication", application.address + "___" + application.city);
		buffer.append("time : ");

		buffer.append(loc.getTime());
		buffer.append("\nerror code : ");
		buffer.append(loc.getLocType());
		buffer.append("\nlatitude : ");
		buffer.append(loc.getLatitude());
		buffer.append("\nlontitude : ");
		buffer.append(loc.getLongitude());
		buffer.append("\nradius : ");
		buffer.append(loc.getRadius());

		// GPS, network and offline fixes and the three listed error types each add a describe
		// line; any other type logs just the common fields above.
		if (loc.getLocType() == BDLocation.TypeGpsLocation) {
			buffer.append("\nspeed : ");
			buffer.append(loc.getSpeed());
			buffer.append("\nsatellite : ");
			buffer.append(loc.getSatelliteNumber());
			buffer.append("\nheight : ");
			buffer.append(loc.getAltitude());
			buffer.append("\ndirection : ");
			buffer.append(loc.getDirection());
			buffer.append("\naddr : ");
			buffer.append(loc.getAddrStr());
			buffer.append("\ndescribe : ");
			buffer.append("gps定位成功");

		} else if (loc.getLocType() == BDLocation.TypeNetWorkLocation) {
			// 运营商信息
			buffer.append("\naddr : ");
			buffer.append(loc.getAddrStr());
			buffer.append("\noperationers : ");
			buffer.append(loc.getOperators());
			buffer.append("\ndescribe : ");
			buffer.append("网络定位成功");
		} else if (loc.getLocType() == BDLocation.TypeOffLineLocation) {
			buffer.append("\ndescribe : ");
			buffer.append("离线定位成功，离线定位结果也是有效的");
		} else if (loc.getLocType() == BDLocation.TypeServerError) {
			buffer.append("\ndescribe : ");
			buffer.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
		} else if (loc.getLocType() == BDLocation.TypeNetWorkException) {
			buffer.append("\ndescribe : ");
			buffer.append("网络不同导致定位失败，请检查网络是否通畅");
		} else if (loc.getLocType() == BDLocation.TypeCriteriaException) {
			buffer.append("\ndescribe : ");
			buffer.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
		}

		// The trailing locationdescribe label is appended with no value before the whole buffer is
		// logged.
		Log.i("BaiduLocationApiDem", buffer.append("\nlocationdescribe : ").toString());

	}
}
