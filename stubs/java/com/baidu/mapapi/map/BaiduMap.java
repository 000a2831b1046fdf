// Stand-in for the Baidu map SDK's BaiduMap: the map state (centre, zoom, overlays, info window, location dot) and its listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes of status, whether asked for through setMapStatus/animateMapStatus (applied at once, without
 * animation) or made by dragging the MapView, are reported to the OnMapStatusChangeListener as start,
 * change and finish. A tap on the MapView goes to the info window, else to the topmost marker under it,
 * else to the OnMapClickListener. OnMapLoadedCallback is called once, when the MapView first has a size.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    /** Reason given to onMapStatusChangeStart(MapStatus, int) when the user drags the map. */
    private static final int REASON_GESTURE = 1;
    /** Side of the touch area given to an icon that has no bitmap. */
    private static final int DEFAULT_ICON_SIZE = 48;

    private final MapView view;
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private float minZoom = 3f;
    private float maxZoom = 21f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean compassEnabled = true;
    private final List<Overlay> overlays = new ArrayList<>();
    private InfoWindow infoWindow;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private boolean loaded;

    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setCompassEnable(boolean enabled) {
        compassEnabled = enabled;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update.applyTo(status, minZoom, maxZoom));
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    /** The current zoom is brought into the new range at once. */
    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        status = new MapStatus(status.target, Math.max(min, Math.min(max, status.zoom)));
        view.invalidate();
    }

    /** Adds the overlay the options describe; it stays until removed or until clear(). */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        view.invalidate();
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
        view.invalidate();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        view.invalidate();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    private void changeStatus(MapStatus next) {
        OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
        }
        status = next;
        view.invalidate();
        if (listener != null) {
            listener.onMapStatusChange(next);
            listener.onMapStatusChangeFinish(next);
        }
    }

    /** Called by MapView when it gets a size: the map counts as loaded from the first time. */
    void onViewSized() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedCallback != null) {
                mapLoadedCallback.onMapLoaded();
            }
        }
    }

    void onDragStart() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status, REASON_GESTURE);
        }
    }

    /** Moves the map with the finger: the content shifts by (dx, dy) pixels. */
    void onDrag(float dx, float dy) {
        int w = view.getWidth();
        int h = view.getHeight();
        status = new MapStatus(Projection.fromScreen(status, w, h, w / 2f - dx, h / 2f - dy), status.zoom);
        view.invalidate();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
        }
    }

    void onDragEnd() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    void onTap(float x, float y) {
        Context context = view.getContext();
        InfoWindow window = infoWindow;
        if (window != null && iconRect(context, window.bitmap, window.position, window.yOffset).contains(x, y)) {
            if (window.listener != null) {
                window.listener.onInfoWindowClick();
            }
            return;
        }
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                if (iconRect(context, marker.icon, marker.position, 0).contains(x, y)) {
                    if (markerClickListener != null) {
                        markerClickListener.onMarkerClick(marker);
                    }
                    return;
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(Projection.fromScreen(status, view.getWidth(), view.getHeight(), x, y));
        }
    }

    /** Where an icon is drawn: centred on the point, its bottom edge yOffset pixels below it. */
    private RectF iconRect(Context context, BitmapDescriptor icon, LatLng position, int yOffset) {
        Bitmap bitmap = icon == null ? null : icon.getBitmap(context);
        int w = bitmap == null ? DEFAULT_ICON_SIZE : bitmap.getWidth();
        int h = bitmap == null ? DEFAULT_ICON_SIZE : bitmap.getHeight();
        PointF p = Projection.toScreen(status, view.getWidth(), view.getHeight(), position);
        return new RectF(p.x - w / 2f, p.y + yOffset - h, p.x + w / 2f, p.y + yOffset);
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, LatLng position, int yOffset) {
        Bitmap bitmap = icon == null ? null : icon.getBitmap(view.getContext());
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, iconRect(view.getContext(), icon, position, yOffset), null);
        }
    }

    void draw(Canvas canvas) {
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                drawIcon(canvas, ((Marker) overlay).icon, ((Marker) overlay).position, 0);
            }
        }
        if (myLocationEnabled && myLocationData != null) {
            LatLng here = new LatLng(myLocationData.latitude, myLocationData.longitude);
            PointF p = Projection.toScreen(status, view.getWidth(), view.getHeight(), here);
            paint.setColor(0x331E88E5);
            canvas.drawCircle(p.x, p.y, Projection.metresToPixels(status, here.latitude, myLocationData.accuracy), paint);
            if (myLocationConfiguration != null && myLocationConfiguration.marker != null) {
                drawIcon(canvas, myLocationConfiguration.marker, here, 0);
            } else {
                paint.setColor(0xFF1E88E5);
                canvas.drawCircle(p.x, p.y, 8, paint);
            }
        }
        if (infoWindow != null) {
            drawIcon(canvas, infoWindow.bitmap, infoWindow.position, infoWindow.yOffset);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
