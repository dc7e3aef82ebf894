// Stand-in for the Baidu map service's place search: one place found.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name;
	public String address;
	public String area;
	public LatLng location;
}
