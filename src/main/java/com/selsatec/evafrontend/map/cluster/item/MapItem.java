package com.selsatec.evafrontend.map.cluster.item;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * One point shown by StationMarkerListener: where it stands and the icon of its marker.
 */
public interface MapItem {

    BitmapDescriptor getIcon();

    LatLng getPosition();
}
