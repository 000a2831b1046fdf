/*
 * Handles Baidu location results for StationLocationActivity. A GPS, network or offline fix saves
 * the coordinates, updates the map's location data, moves the camera on the first fix only, hides
 * the loading view and stops the location service. Server, network and criteria errors show the
 * locating message and leave the service running, so a later result can still arrive. Any other
 * type, or a missing location or map, just hides the loading view.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.util.LogUtils;

class CurrentLocationListener implements BDLocationListener {
    final StationLocationActivity activity;

    CurrentLocationListener(StationLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Without the map there is nowhere to draw the fix. In that case the else branch at the
        // end only hides the loading view.
        if (location != null && activity.baiduMap != null) {
            Context context = activity.getApplicationContext();
            // Only these three types carry usable coordinates. Every other type is handled by the
            // branches below.
            if (location.getLocType() == com.baidu.location.BDLocation.TypeGpsLocation ||
                    location.getLocType() == com.baidu.location.BDLocation.TypeNetWorkLocation ||
                    location.getLocType() == com.baidu.location.BDLocation.TypeOffLineLocation) {

                activity.currentLatitude = location.getLatitude();
                activity.currentLongitude = location.getLongitude();

                // The accuracy circle uses the fix's radius, while the direction is always set to
                // 100, whatever the device's heading.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(100).
                                latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();

                LogUtils.logError(LogUtils.getCallerInfo(), "-----纬度-------->" + location.getLatitude() + "---经-->" + location.getLongitude() + "---->BDLocation.TypeServerError=" + BDLocation.TypeServerError);
                activity.baiduMap.setMyLocationData(locData); //设置定位数据
                // The flag is cleared before the camera moves, so only the first good fix zooms to
                // 18.5. Later fixes update the location data without moving the camera.
                if (activity.isFirstLocate) {
                    activity.isFirstLocate = false;
                    activity.zoomLevel = 18.5f;
                    activity.moveCamera(true);
                }

                activity.loadingView.setVisibility(View.GONE);
                // The service is stopped after each good fix. It stays running on the error types,
                // which keeps trying until a fix is found.
                if (activity.locationService != null) {
                    activity.locationService.stop();
                }
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                activity.loadingView.setText(context.getString(R.string.message_locating));
                activity.loadingView.setVisibility(View.VISIBLE);
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                activity.loadingView.setText(context.getString(R.string.message_locating));
                activity.loadingView.setVisibility(View.VISIBLE);
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                activity.loadingView.setText(context.getString(R.string.message_locating));
                activity.loadingView.setVisibility(View.VISIBLE);
            } else {
                // Location types not listed above show neither a fix nor the locating message.
                activity.loadingView.setVisibility(View.GONE);
            }
            LogUtils.logError(LogUtils.getCallerInfo(), "---定位状态--logMsg纬度------->BDLocation.TypeServerError=" + BDLocation.TypeServerError + "-->location.getLocType()=" + location.getLocType());
        } else {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
