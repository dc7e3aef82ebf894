/*
 * Returns the distance between two map points by delegating to the Baidu map SDK's DistanceUtil.
 */
package com.sylaria.feimaotui.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class DistanceHelper {
	public static double getDistance(LatLng loc1, LatLng loc2) {
		return DistanceUtil.getDistance(loc1,	loc2);
	}
}
