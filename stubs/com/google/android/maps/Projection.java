// Stand-in for Google Maps v1 (com.google.android.maps): a flat projection around the map
// centre, 256 pixels spanning 360 degrees at zoom 1 and halving the degrees per pixel with each
// zoom level.
package com.google.android.maps;

import android.graphics.Point;

public class Projection {

    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    double degreesPerPixel(int zoom) {
        return 360d / 256d / Math.pow(2, zoom - 1);
    }

    /**
     * Linear in degrees both ways, unlike the library's Mercator projection.
     */
    public Point toPixels(GeoPoint in, Point out) {
        if (out == null) {
            out = new Point();
        }
        double scale = degreesPerPixel(mapView.getZoomLevel()) * 1E6;
        GeoPoint centre = mapView.getMapCenter();
        out.x = (int) Math.round(mapView.getWidth() / 2d + (in.getLongitudeE6() - centre.getLongitudeE6()) / scale);
        out.y = (int) Math.round(mapView.getHeight() / 2d - (in.getLatitudeE6() - centre.getLatitudeE6()) / scale);
        return out;
    }

    public GeoPoint fromPixels(int x, int y) {
        double scale = degreesPerPixel(mapView.getZoomLevel()) * 1E6;
        GeoPoint centre = mapView.getMapCenter();
        return new GeoPoint((int) (centre.getLatitudeE6() - (y - mapView.getHeight() / 2d) * scale),
                (int) (centre.getLongitudeE6() + (x - mapView.getWidth() / 2d) * scale));
    }
}
