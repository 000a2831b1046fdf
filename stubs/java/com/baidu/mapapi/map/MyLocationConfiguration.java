// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the map draws its location dot.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    final LocationMode mode;
    final boolean enableDirection;
    /** Icon drawn in place of the plain dot; null keeps the dot. */
    final BitmapDescriptor marker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
        this.mode = mode;
        this.enableDirection = enableDirection;
        this.marker = marker;
    }

    public enum LocationMode {
        NORMAL
    }
}
