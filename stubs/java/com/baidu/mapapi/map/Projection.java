// Part of the map stand-in (not an SDK class): the Web Mercator sums that place points on the MapView.
package com.baidu.mapapi.map;

import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

final class Projection {
    /** World width in pixels at zoom 0; it doubles with each zoom level. */
    static final double TILE = 256;

    private Projection() {
    }

    /** Longitude as a fraction of the world's width, 0 at -180 and 1 at 180. */
    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, 0 at the top. */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    /** Screen position of a point on a width x height view whose centre shows status.target. */
    static PointF toScreen(MapStatus status, int width, int height, LatLng point) {
        double world = TILE * Math.pow(2, status.zoom);
        double x = (mercatorX(point.longitude) - mercatorX(status.target.longitude)) * world + width / 2.0;
        double y = (mercatorY(point.latitude) - mercatorY(status.target.latitude)) * world + height / 2.0;
        return new PointF((float) x, (float) y);
    }

    static LatLng fromScreen(MapStatus status, int width, int height, float x, float y) {
        double world = TILE * Math.pow(2, status.zoom);
        double mx = mercatorX(status.target.longitude) + (x - width / 2.0) / world;
        double my = mercatorY(status.target.latitude) + (y - height / 2.0) / world;
        return new LatLng(latitudeOf(my), mx * 360 - 180);
    }

    /** Pixels that the given number of metres covers at this latitude and zoom. */
    static float metresToPixels(MapStatus status, double latitude, double metres) {
        double metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(latitude))
                / (TILE * Math.pow(2, status.zoom));
        return (float) (metres / metresPerPixel);
    }
}
