// Stand-in for the Baidu location SDK (a device): start() and requestLocation() report, synchronously,
// the position that the Java system property feimaotui.location gives ("lat,lng,city,district,address").
package com.baidu.location;

import android.content.Context;

public class LocationClient {
	static final String DEFAULT_LOCATION = "30.5728,104.0668,成都市,武侯区,成都市武侯区天府大道";
	private BDLocationListener listener;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void start() {
		requestLocation();
	}

	public void requestLocation() {
		if (listener == null) {
			return;
		}
		String[] f = System.getProperty("feimaotui.location", DEFAULT_LOCATION).split(",", 5);
		listener.onReceiveLocation(new BDLocation(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim()),
				f[2], f[3], f[4]));
	}
}
