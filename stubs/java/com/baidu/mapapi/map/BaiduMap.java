// Stand-in for the Baidu map SDK (not served by any registry): the map controller of a MapView; keeps the centre, zoom, map type, overlays, own-location point and info window the callers set, and redraws the MapView placeholder (no map tiles).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    private final MapView mapView;
    // Shown before any centre is set (Beijing).
    LatLng target = new LatLng(39.915, 116.404);
    float zoom = 12f;
    int mapType = MAP_TYPE_NORMAL;
    final List<Overlay> overlays = new ArrayList<Overlay>();
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    InfoWindow infoWindow;
    OnMarkerClickListener markerClickListener;
    /** Bounds to fit once the view has a size. */
    private LatLngBounds pendingBounds;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapType(int type) {
        this.mapType = type;
        mapView.mapChanged();
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        mapView.mapChanged();
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
        mapView.mapChanged();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = clampZoom(update.zoom);
        }
        if (update.bounds != null) {
            pendingBounds = update.bounds;
            fitPendingBounds();
        }
        mapView.mapChanged();
    }

    /**
     * Puts the overlay on the map; a MarkerOptions gives a Marker.
     */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        mapView.mapChanged();
        return overlay;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void showInfoWindow(InfoWindow window) {
        mapView.showInfoWindow(infoWindow, window);
        this.infoWindow = window;
    }

    public void hideInfoWindow() {
        mapView.showInfoWindow(infoWindow, null);
        this.infoWindow = null;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    int viewWidth() {
        return mapView.getWidth();
    }

    int viewHeight() {
        return mapView.getHeight();
    }

    /**
     * Picks the largest zoom at which the pending bounds fit in the view; waits while the view
     * has no size yet.
     */
    void fitPendingBounds() {
        if (pendingBounds == null || viewWidth() <= 0 || viewHeight() <= 0) {
            return;
        }
        LatLngBounds bounds = pendingBounds;
        pendingBounds = null;
        target = bounds.getCenter();
        float fit = MAX_ZOOM;
        while (fit > MIN_ZOOM) {
            double scale = Projection.worldSize(fit);
            double w = Projection.worldX(bounds.northeast.longitude, scale) - Projection.worldX(bounds.southwest.longitude, scale);
            double h = Projection.worldY(bounds.southwest.latitude, scale) - Projection.worldY(bounds.northeast.latitude, scale);
            if (w <= viewWidth() && h <= viewHeight()) {
                break;
            }
            fit -= 1f;
        }
        zoom = fit;
    }

    private static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }
}
