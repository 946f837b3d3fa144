// Stand-in for Google Maps v1 (com.google.android.maps): moves and zooms its MapView at once,
// without animation.
package com.google.android.maps;

public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateTo(GeoPoint point) {
        mapView.setMapCenter(point);
    }

    public int setZoom(int zoomLevel) {
        return mapView.setZoomLevel(zoomLevel);
    }

    /** Zooms out until the larger span fits the view's larger side. */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        int side = Math.max(1, Math.max(mapView.getWidth(), mapView.getHeight()));
        int zoom = 21;
        while (zoom > 1 && mapView.getProjection().degreesPerPixel(zoom) * 1E6 * side < Math.max(latSpanE6, lonSpanE6)) {
            zoom--;
        }
        mapView.setZoomLevel(zoom);
    }
}
