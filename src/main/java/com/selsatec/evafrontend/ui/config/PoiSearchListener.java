/*
 * Handles POI search results for LatLngLocationActivity by moving the map to the first POI at zoom
 * 19. An empty list, or a first POI without a location, leaves the map where it is, while a null
 * result or an error code shows the retry message. Unlike GeoCodeSearchListener, it neither stores
 * the coordinates on the activity nor updates titleView. Detail and indoor results are ignored.
 */
package com.selsatec.evafrontend.ui.config;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.selsatec.evafrontend.util.LogUtils;

import java.util.List;

class PoiSearchListener implements OnGetPoiSearchResultListener {
    final LatLngLocationActivity activity;
    PoiSearchListener(LatLngLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "-->poiResult=" + poiResult + "-->poiResult" +
                ".error=" +
                (poiResult == null ? "null-null" : poiResult.error));
        if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> allPoi = poiResult.getAllPoi();
            int count = allPoi == null ? 0 : allPoi.size();
            if (count > 0) {
                // Only the first hit is used, so the result order decides where the map goes.
                PoiInfo poiInfo = allPoi.get(0);
                LatLng location = poiInfo.location;
                if (location != null) {
                    activity.moveMapTo(location.latitude, location.longitude, 19.0F);
                }
            }
        } else {
            activity.showMessage("搜索内容失败!请输入新的地址试试!", "");
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }
}
