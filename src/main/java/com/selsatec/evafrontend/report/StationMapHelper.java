/*
 * Places station markers on a Baidu map and fits the camera around them, through one lazily
 * created shared instance. renderStationMarkers wraps each StationBean in a StationMarker at its
 * latitude and longitude. It then hands the whole batch to a StationMarkerListener after emptying
 * that listener's items and marker collections, so each call replaces the previous set.
 * zoomToStations builds bounds that include every station and animates the map to them.
 */
package com.selsatec.evafrontend.report;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.selsatec.evafrontend.entity.StationBean;
import com.selsatec.evafrontend.entity.overlay.StationMarker;
import com.selsatec.evafrontend.map.cluster.manager.StationMarkerListener;

import java.util.ArrayList;
import java.util.List;

public class StationMapHelper {

    private static volatile StationMapHelper instance;

    /**
     * Double-checked locking on a volatile field. Only the first callers contend for the class
     * lock, and every later call returns the existing instance without locking.
     */
    public static StationMapHelper getInstance() {
        if (instance == null) {
            synchronized (StationMapHelper.class) {
                if (instance == null) {
                    instance = new StationMapHelper();
                }
            }
        }
        return instance;
    }

    private List<OverlayOptions> overlayOptions = null;
    private List<Overlay> overlays = null;

    /**
     * Returns without changes when the context, map or list is null or the list is empty, so an
     * empty station list leaves earlier markers in place. With a null listener the markers are
     * built and then dropped.
     */
    public void renderStationMarkers(Context context, StationMarkerListener listener, List<StationBean> stationBeanList, BaiduMap baiduMap, BitmapDescriptor descriptor) {
        if (context == null || baiduMap == null || stationBeanList == null || stationBeanList.size() == 0) {
            return;
        }
        List overlayOptionsList = new ArrayList<>();
        StationBean bean;
        LatLng latLng;
        for (int i = 0; i < stationBeanList.size(); i++) {
            bean = stationBeanList.get(i);
            latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            StationMarker overlayOptions = new StationMarker(context, bean, latLng);
            overlayOptionsList.add(overlayOptions);
        }

        if (listener != null) {
            // All three collections are cleared before addItems, so the new batch starts from
            // empty rather than being added to earlier markers.
            listener.clearItems();
            listener.getMarkerCollection().clear();
            listener.getClusterMarkerCollection().clear();
            listener.addItems(overlayOptionsList);
        }
    }

    public void zoomToStations(Context context, List<StationBean> stationBeanList, MapView mapView, BaiduMap baiduMap) {
        if (context == null || mapView == null || baiduMap == null || stationBeanList == null || stationBeanList.size() == 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        StationBean bean;
        LatLng latLng;
        for (int i = 0; i < stationBeanList.size(); i++) {
            bean = stationBeanList.get(i);
            latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            builder.include(latLng);
        }
        // The bounds are fitted into the MapView's current pixel width and height, so the view's
        // size at call time decides the resulting zoom.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapView.getWidth(), mapView.getHeight());
        // Sets the allowed zoom range to 3 through 21 before the fit animation starts.
        baiduMap.setMaxAndMinZoomLevel(21.0f, 3.0f);
        baiduMap.animateMapStatus(u);
    }

}
