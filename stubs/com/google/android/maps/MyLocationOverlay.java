// Stand-in for Google Maps v1 (com.google.android.maps): while enabled, draws the last known
// position of the best enabled location provider.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

public class MyLocationOverlay extends Overlay {

    private final LocationManager locationManager;
    private boolean myLocationEnabled;

    public MyLocationOverlay(Context context, MapView mapView) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * This always returns true and subscribes to no provider, unlike the library, which listens
     * for fixes and returns false when none can be enabled. Here draw only reads the last known
     * fix.
     */
    public boolean enableMyLocation() {
        myLocationEnabled = true;
        return true;
    }

    public void disableMyLocation() {
        myLocationEnabled = false;
    }

    /** No compass is read: north stays up. */
    public boolean enableCompass() {
        return false;
    }

    public void disableCompass() {
    }

    public float getOrientation() {
        return 0f;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        String provider = myLocationEnabled ? locationManager.getBestProvider(new Criteria(), true) : null;
        Location fix = provider == null ? null : locationManager.getLastKnownLocation(provider);
        if (fix != null) {
            GeoPoint point = new GeoPoint((int) (fix.getLatitude() * 1E6), (int) (fix.getLongitude() * 1E6));
            drawMyLocation(canvas, mapView, fix, point, fix.getTime());
        }
    }

    protected void drawMyLocation(Canvas canvas, MapView mapView, Location lastFix, GeoPoint myLocation, long when) {
        Point p = mapView.getProjection().toPixels(myLocation, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF1E64C8);
        canvas.drawCircle(p.x, p.y, 8, paint);
    }
}
