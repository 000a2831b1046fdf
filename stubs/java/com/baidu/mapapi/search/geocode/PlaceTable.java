// Part of the search stand-in (not an SDK class): the small table of places the GeoCoder can find.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

final class PlaceTable {
    /** Name, latitude, longitude (degrees, in the map's bd09ll system as the app expects). */
    private static final Object[][] PLACES = {
            {"北京市", 39.915, 116.404},
            {"北京大学", 39.999, 116.316},
            {"天津市", 39.090, 117.207},
            {"上海市", 31.236, 121.480},
            {"重庆市", 29.570, 106.558},
            {"广州市", 23.135, 113.271},
            {"深圳市", 22.549, 114.066},
            {"杭州市", 30.280, 120.161},
            {"南京市", 32.064, 118.803},
            {"武汉市", 30.598, 114.311},
            {"成都市", 30.666, 104.072},
    };

    private PlaceTable() {
    }

    /**
     * The place named by the address (by the city when there is no address), or null. Names match
     * when equal after trimming and dropping a final "市", so "上海" finds "上海市".
     */
    static LatLng find(String city, String address) {
        String key = normalise(address != null && !address.trim().isEmpty() ? address : city);
        if (key.isEmpty()) {
            return null;
        }
        for (Object[] place : PLACES) {
            if (normalise((String) place[0]).equals(key)) {
                return new LatLng((Double) place[1], (Double) place[2]);
            }
        }
        return null;
    }

    private static String normalise(String name) {
        String s = name == null ? "" : name.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }
}
