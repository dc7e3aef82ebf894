// Stand-in for the Baidu location SDK (a device): one position fix, with only the members
// activity/baidumap/BaiduLocationListener reads. LocationClient builds it from the setting feimaotui.location.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkException = 63;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	private final double latitude, longitude;
	private final String city, district, addrStr;
	private final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

	BDLocation(double latitude, double longitude, String city, String district, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.district = district;
		this.addrStr = addrStr;
	}

	public double getLatitude() { return latitude; }
	public double getLongitude() { return longitude; }
	public String getCity() { return city; }
	public String getDistrict() { return district; }
	public String getAddrStr() { return addrStr; }
	public String getTime() { return time; }
	/** A network fix: the position comes from the setting, not from satellites. */
	public int getLocType() { return TypeNetWorkLocation; }
	public float getRadius() { return 0f; }
	public float getSpeed() { return 0f; }
	public int getSatelliteNumber() { return 0; }
	public double getAltitude() { return 0d; }
	public float getDirection() { return 0f; }
	public int getOperators() { return 0; }
}
