// Stand-in for the Baidu map SDK's MapStatusUpdate: a requested change of centre and/or zoom, or a box to fit.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int width;
    final int height;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    /** The status this update gives when applied to the current one; the zoom is kept in [min, max]. */
    MapStatus applyTo(MapStatus current, float min, float max) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
        if (bounds != null && bounds.northeast != null) {
            LatLng ne = bounds.northeast;
            LatLng sw = bounds.southwest;
            double y = (Projection.mercatorY(ne.latitude) + Projection.mercatorY(sw.latitude)) / 2;
            newTarget = new LatLng(Projection.latitudeOf(y), (ne.longitude + sw.longitude) / 2);
            if (width > 0 && height > 0) {
                // Largest zoom at which the box's world extent fits in width x height pixels.
                double dx = Projection.mercatorX(ne.longitude) - Projection.mercatorX(sw.longitude);
                double dy = Projection.mercatorY(sw.latitude) - Projection.mercatorY(ne.latitude);
                double scale = Math.min(dx > 0 ? width / dx : Double.MAX_VALUE,
                        dy > 0 ? height / dy : Double.MAX_VALUE);
                newZoom = (float) (Math.log(scale / Projection.TILE) / Math.log(2));
            }
        }
        return new MapStatus(newTarget, Math.max(min, Math.min(max, newZoom)));
    }
}
