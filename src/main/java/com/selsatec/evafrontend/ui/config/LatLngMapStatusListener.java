/*
 * Updates the coordinate picker when the map stops moving. Only the finish callback does work: it
 * records the map centre as activity.lastLatLng and clears the map's overlays. It then sets
 * geoLatitude and geoLongitude, writes them to the title view and starts a slide animation on the
 * locate button. The start and in-progress callbacks are empty.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.view.animation.TranslateAnimation;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.selsatec.evafrontend.util.CommonUtils;
import com.selsatec.evafrontend.util.LogUtils;

class LatLngMapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    final LatLngLocationActivity activity;
    final Context context;

    LatLngMapStatusListener(LatLngLocationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }


    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        activity.lastLatLng = mapStatus.target;

        if (activity.baiduMap != null) {
            activity.baiduMap.clear();
        }

        // With no target, or while offlineLocation is set, both values become the sentinel -181,
        // which the text below shows as "---". Otherwise they are copied from the map centre.
        activity.geoLatitude = activity.lastLatLng == null || activity.offlineLocation ? -181.000000 : activity.lastLatLng.latitude;
        activity.geoLongitude = activity.lastLatLng == null || activity.offlineLocation ? -181.000000 : activity.lastLatLng.longitude;

        String cLatitude = "纬度:" + (activity.geoLatitude == -181.000000 ? "---" : Double.valueOf(activity.geoLatitude));
        // Only the longitude text gets a trailing semicolon, so a centre of 31.23, 121.47 shows
        // "经度:121.47;" above "纬度:31.23".
        String cLongitude = "经度:" + (activity.geoLongitude == -181.000000 ? "---" : String.valueOf(activity.geoLongitude + ";"));
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--第一次定位-->isLocationFailed=" + activity.offlineLocation + "-->cLat=" + activity.geoLatitude + "-->cLon=" + activity.geoLongitude);
        if (activity.titleView != null) {
            activity.titleView.setText(cLongitude + "\n" + cLatitude);
        }
        // The failure dialog appears each time the map stops while offlineLocation stays set.
        if (activity.offlineLocation) {
            activity.showMessageDialog("获取位置失败!", "");
        }
        if (activity.locateButton != null) {
            TranslateAnimation fade = CommonUtils.getInstance(context).createSlideAnimation(1000, -50f);
            if (fade != null) {
                activity.locateButton.startAnimation(fade);
            }
        }
    }
}
