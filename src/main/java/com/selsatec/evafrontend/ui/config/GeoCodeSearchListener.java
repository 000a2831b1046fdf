/*
 * Handles forward geocoding results for LatLngLocationActivity. On success the found coordinates
 * are stored in geoLatitude and geoLongitude, the map moves there at zoom 19 and titleView shows
 * them. A null result or any error code shows a retry message, and reverse geocoding results are
 * ignored.
 */
package com.selsatec.evafrontend.ui.config;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.selsatec.evafrontend.util.LogUtils;

class GeoCodeSearchListener implements OnGetGeoCoderResultListener {
    final LatLngLocationActivity activity;
    GeoCodeSearchListener(LatLngLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->poiResult=" + geoCodeResult + "-->poiResult" +
                ".error=" +
                (geoCodeResult == null ? "null-null" : geoCodeResult.error));

        if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            LatLng location = geoCodeResult.getLocation();
            activity.geoLatitude = location.latitude;
            activity.geoLongitude = location.longitude;
            activity.moveMapTo(activity.geoLatitude, activity.geoLongitude, 19.0F);
            String latitude = "纬度:" +
                    activity.geoLatitude;
            String longitude =
                    "经度:" + activity.geoLongitude + ";";
            // When titleView is null, the map still moves and the coordinates are still stored.
            if (activity.titleView != null) {
                // The title puts the longitude first with a trailing semicolon and the latitude on
                // the next line, as 经度:x; then 纬度:y.
                activity.titleView.setText(longitude + "\n" + latitude);
            }
        } else {
            activity.showMessage("搜索内容失败!请输入新的地址试试!", "");
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }
}
