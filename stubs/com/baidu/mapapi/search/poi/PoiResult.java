// Stand-in for the Baidu map service's place search: the places of one search (null when none was found).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
	List<PoiInfo> pois;

	public List<PoiInfo> getAllPoi() {
		return pois;
	}
}
