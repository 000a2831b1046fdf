/*
 * Converts a map point between the two coordinate systems named on bd09ToGcj02 and returns a new
 * LatLng.
 */
package com.selsatec.evafrontend.util;

import com.baidu.mapapi.model.LatLng;

/**
 * Description: 地图坐标工具类
 */

public class MapCoordinateUtils {

    /**
     * 百度坐标系 (BD-09) 转 火星坐标系 (GCJ-02)
     */
    public static LatLng bd09ToGcj02(LatLng latLng) {
        // Shifts the point, corrects its radius and angle in polar form, then converts back.
        // LatLng takes latitude first.
        double x = latLng.longitude - 0.0065;
        double y = latLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lng);
    }
}
