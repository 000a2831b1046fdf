// Stand-in for the Baidu search SDK's ReverseGeoCodeResult (the app only receives it in listeners it leaves empty).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
