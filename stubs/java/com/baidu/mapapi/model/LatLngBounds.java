// Stand-in for the Baidu map SDK's LatLngBounds: the smallest box holding the points it was built from.
package com.baidu.mapapi.model;

public class LatLngBounds {
    /** Corners of the box; both null when the builder was given no point. */
    public final LatLng northeast;
    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public static class Builder {
        private double north = -Double.MAX_VALUE, east = -Double.MAX_VALUE;
        private double south = Double.MAX_VALUE, west = Double.MAX_VALUE;
        private boolean empty = true;

        public Builder include(LatLng point) {
            north = Math.max(north, point.latitude);
            south = Math.min(south, point.latitude);
            east = Math.max(east, point.longitude);
            west = Math.min(west, point.longitude);
            empty = false;
            return this;
        }

        public LatLngBounds build() {
            if (empty) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
        }
    }
}
