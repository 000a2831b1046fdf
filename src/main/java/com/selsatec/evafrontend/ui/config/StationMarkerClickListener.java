/*
 * Handles a tap on a station marker. A marker with a station makes that station the session
 * station and the activity's current item, sets stationBounds to a box around the marker's
 * position, refreshes the current station and shows its info window. A missing marker or station
 * shows a station-fault dialog and calls initFragments instead. Both paths return false.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.overlay.StationMarker;
import com.selsatec.evafrontend.map.cluster.manager.StationMarkerListener;
import com.selsatec.evafrontend.session.StationSession;
import com.selsatec.evafrontend.util.LogUtils;

class StationMarkerClickListener implements StationMarkerListener.MarkerClickListener<StationMarker> {
    final StationLocationActivity activity;
    final Context context;

    StationMarkerClickListener(StationLocationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public boolean onMarkerClick(StationMarker item) {
        if (item != null && item.getStation() != null) {
            StationSession.getInstance().setStation(item.getStation());
            activity.currentStationItem = item;
            StringBuilder builder = new StringBuilder();
            builder.append("点击单个Item=").append(item.getStation().getStationName());
            LogUtils.logError(LogUtils.getCallerInfo(), "-----地图marker覆盖物点击有------->" + builder.toString());
            // Bounds built from a single point have that point as both corners.
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            boundsBuilder.include(item.getPosition());
            activity.stationBounds = boundsBuilder.build();
            LogUtils.logError(LogUtils.getCallerInfo(), "-----打印调式------->line number行号=");
            // The session station, current item and bounds are all set before
            // refreshCurrentStation runs.
            activity.refreshCurrentStation();
            LatLng latLng = item.getPosition();
            StationBean humanBean = item.getStation();
            activity.showStationInfoWindow(latLng, humanBean);
            return false;
        } else {
            String message = context.getString(R.string.message_station_fault);
            activity.showMessageDialog(message, "");
            activity.initFragments();
            return false;
        }
    }
}
