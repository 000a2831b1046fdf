/*
 * Keeps the items given to addItems and rebuilds every marker from scratch in cluster, which runs
 * after each addItems and whenever a map move ends at a new zoom. Items are projected to world
 * pixels for that zoom and put into square grid cells, so grouping depends on which cell an item
 * falls in, not on its distance to its neighbours. Each marker is stored with its item list, which
 * is how onMarkerClick tells a single item from a group.
 */
package com.selsatec.evafrontend.map.cluster.manager;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.selsatec.evafrontend.baidumap.clusterutil.ui.IconGenerator;
import com.selsatec.evafrontend.map.cluster.item.MapItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows map items as markers, joining items that would lie within CLUSTER_SIZE pixels of each other
 * at the current zoom into one marker with their count. A tap on an item's marker goes to the
 * MarkerClickListener; a tap on a cluster zooms in on it. The grouping is redone when the zoom changes.
 */
public class StationMarkerListener<T extends MapItem> implements BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener {

    /** Side of a grouping cell, in pixels. */
    private static final int CLUSTER_SIZE = 80;

    public interface MarkerClickListener<T> {
        boolean onMarkerClick(T item);
    }

    /** The markers one kind of item has put on the map. */
    public class MarkerCollection {
        /**
         * Maps each marker added here to the items it stands for; a single-item marker's list has
         * exactly one element.
         */
        private final Map<Marker, List<T>> markers = new HashMap<>();

        /**
         * Removes each marker from the map before forgetting it, so a rebuild leaves no old
         * overlays behind.
         */
        public void clear() {
            for (Marker marker : markers.keySet()) {
                marker.remove();
            }
            markers.clear();
        }
    }

    private final BaiduMap baiduMap;
    private final IconGenerator iconGenerator;
    private final List<T> items = new ArrayList<>();
    private final MarkerCollection markerCollection = new MarkerCollection();
    private final MarkerCollection clusterMarkerCollection = new MarkerCollection();
    private MarkerClickListener<T> stationClickListener;
    /**
     * Stays -1 until cluster first runs; onMapStatusChangeFinish compares against it to skip
     * regrouping when the zoom is unchanged.
     */
    private float clusteredZoom = -1;

    public StationMarkerListener(Context context, BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
        iconGenerator = new IconGenerator(context);
        iconGenerator.setStyle(3);
        iconGenerator.setBackground(new ColorDrawable(0xFF1E88E5));
    }

    public void setOnStationClickListener(MarkerClickListener<T> listener) {
        stationClickListener = listener;
    }

    public MarkerCollection getMarkerCollection() {
        return markerCollection;
    }

    public MarkerCollection getClusterMarkerCollection() {
        return clusterMarkerCollection;
    }

    /**
     * Only empties the list; markers already on the map stay until cluster runs again.
     */
    public void clearItems() {
        items.clear();
    }

    /**
     * Items are appended, not merged, so adding an item twice counts it twice in its cell.
     */
    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
        cluster();
    }

    /** Puts the items on the map again, grouped for the current zoom. */
    public void cluster() {
        markerCollection.clear();
        clusterMarkerCollection.clear();
        MapStatus status = baiduMap.getMapStatus();
        clusteredZoom = status.zoom;
        // Width of the world in pixels at this zoom, doubling per level: zoom 10 gives 256 * 1024
        // = 262144.
        double world = 256 * Math.pow(2, status.zoom);
        Map<String, List<T>> cells = new LinkedHashMap<>();
        for (T item : items) {
            LatLng p = item.getPosition();
            // Longitude maps linearly onto the width: longitude 0 at zoom 10 gives 180 / 360 *
            // 262144 = 131072.
            double x = (p.longitude + 180) / 360 * world;
            double sin = Math.sin(Math.toRadians(p.latitude));
            // Mercator-style y, growing southwards; latitude 0 gives sin 0, log 1 = 0 and y = 0.5
            // * world.
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
            // Floored grid indices form the key: x = 131072 gives 131072 / 80 = 1638.4, column
            // 1638; items in one 80 by 80 pixel square share a key.
            String key = (long) Math.floor(x / CLUSTER_SIZE) + ":" + (long) Math.floor(y / CLUSTER_SIZE);
            List<T> cell = cells.get(key);
            if (cell == null) {
                cell = new ArrayList<>();
                cells.put(key, cell);
            }
            cell.add(item);
        }
        for (List<T> cell : cells.values()) {
            // A lone item keeps its own icon and position; any larger cell becomes one marker
            // labelled with its size.
            if (cell.size() == 1) {
                T item = cell.get(0);
                Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(item.getPosition())
                        .icon(item.getIcon()));
                markerCollection.markers.put(marker, cell);
            } else {
                Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(centre(cell))
                        .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(String.valueOf(cell.size())))));
                clusterMarkerCollection.markers.put(marker, cell);
            }
        }
    }

    /**
     * Plain average of latitudes and longitudes; only called with two or more items, so never
     * divides by zero.
     */
    private LatLng centre(List<T> cell) {
        double lat = 0;
        double lng = 0;
        for (T item : cell) {
            lat += item.getPosition().latitude;
            lng += item.getPosition().longitude;
        }
        return new LatLng(lat / cell.size(), lng / cell.size());
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        List<T> cell = markerCollection.markers.get(marker);
        if (cell != null) {
            return stationClickListener != null && stationClickListener.onMarkerClick(cell.get(0));
        }
        cell = clusterMarkerCollection.markers.get(marker);
        if (cell != null) {
            // Two zoom levels multiply pixel distances by 4: items 60 pixels apart end up 240
            // apart, so the group usually splits when the move finishes and cluster runs.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(),
                    baiduMap.getMapStatus().zoom + 2));
            return true;
        }
        return false;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Exact float comparison: a pan at unchanged zoom keeps the existing markers.
        if (status.zoom != clusteredZoom) {
            cluster();
        }
    }
}
