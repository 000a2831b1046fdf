/*
 * Hides any open station info window when the plain map is tapped. Taps on points of interest are
 * not handled and return false.
 */
package com.selsatec.evafrontend.ui.config;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class StationMapClickListener implements BaiduMap.OnMapClickListener {
    final StationLocationActivity activity;

    StationMapClickListener(StationLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        //隐藏提示框
        if (this.activity.baiduMap != null) {
            this.activity.baiduMap.hideInfoWindow();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
}
