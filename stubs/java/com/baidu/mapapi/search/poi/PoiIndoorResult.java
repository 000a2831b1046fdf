// Stand-in for the Baidu search SDK's PoiIndoorResult (the app only receives it in a listener it leaves empty).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
