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

    /** Picks the deepest zoom at which the span still fits the view. */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        int zoom = 21;
        while (zoom > 1 && (mapView.getProjection().degreesPerPixel(zoom) * 1E6 * Math.max(1, mapView.getWidth()) < lonSpanE6
                || mapView.getProjection().degreesPerPixel(zoom) * 1E6 * Math.max(1, mapView.getHeight()) < latSpanE6)) {
            zoom--;
        }
        mapView.setZoomLevel(zoom);
    }
}
