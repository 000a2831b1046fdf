/*
 * Adapts a StationBean and a supplied map position to MapItem so a clustering map can draw it.
 * getIcon inflates the marker layout on every call, hides the label, sets a fixed drawable and
 * renders the view into a Baidu BitmapDescriptor. getPosition returns the LatLng passed to the
 * constructor, not a value read from the station.
 */
package com.selsatec.evafrontend.entity.overlay;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.map.cluster.item.MapItem;
import com.selsatec.evafrontend.entity.StationBean;

public class StationMarker implements MapItem {
    private Context context;
    private LatLng position;
    private StationBean station;
    private TextView label;

    public StationMarker(Context context, StationBean station, LatLng position) {
        this.context = context;
        this.station = station;
        this.position = position;
    }

    @Override
    public BitmapDescriptor getIcon() {
        // Without a context or a station there is nothing to inflate, so callers receive a null
        // icon.
        if (context == null || station == null) {
            return null;
        }
        View view = View.inflate(context, R.layout.layout_custom_station_marker, null);
        ImageView image = (ImageView) view.findViewById(R.id.iv_station_marker);
        // label is reassigned on each call, so it refers only to the most recently inflated view.
        label = (TextView) view.findViewById(R.id.tv_label);
        label.setVisibility(View.GONE);

        station.getStationState();
        station.getAlarm();

        image.setImageResource(R.drawable.icon_station_marker);

        return BitmapDescriptorFactory.fromView(view);
    }

    public StationBean getStation() {
        return station;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

}
