/*
 * Handles a tap on a station's map info window. It stores that station in StationSession and only
 * then opens the station console, so the tapped station is already in the session when the console
 * opens.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;

import com.baidu.mapapi.map.InfoWindow;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.session.StationSession;

class StationInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    final StationLocationActivity activity;
    final StationBean station;
    final Context context;

    StationInfoWindowClickListener(StationLocationActivity activity, StationBean station, Context context) {
        this.activity = activity;
        this.station = station;
        this.context = context;
    }

    @Override
    public void onInfoWindowClick() {
        StationSession.getInstance().setStation(station);
        activity.openStationConsole(context);
    }
}
