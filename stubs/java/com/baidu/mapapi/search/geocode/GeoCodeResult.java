// Stand-in for the Baidu search SDK's GeoCodeResult: the coordinate an address was found at.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private final LatLng location;

    /** A null location makes a not-found answer. */
    GeoCodeResult(LatLng location) {
        this.location = location;
        error = location != null ? ERRORNO.NO_ERROR : ERRORNO.RESULT_NOT_FOUND;
    }

    /** Null when the address was not found. */
    public LatLng getLocation() {
        return location;
    }
}
