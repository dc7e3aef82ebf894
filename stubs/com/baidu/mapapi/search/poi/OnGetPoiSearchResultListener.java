// Stand-in for the Baidu map service's place search: receives the places found.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);
}
