// Stand-in for Google Maps v1 (com.google.android.maps). No map renderer or tiles: a plain view
// that keeps what the app sets (centre, zoom, satellite, overlays), paints a flat background
// (green for the road map, dark blue for satellite), hands its canvas to its overlays and passes
// taps to them.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);
    private GeoPoint mapCenter = new GeoPoint(0, 0);
    private int zoomLevel = 1;
    private boolean satellite;

    public MapView(Context context, String apiKey) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public GeoPoint getMapCenter() {
        return mapCenter;
    }

    void setMapCenter(GeoPoint point) {
        mapCenter = point;
        invalidate();
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    int setZoomLevel(int zoom) {
        zoomLevel = Math.max(1, Math.min(21, zoom));
        invalidate();
        return zoomLevel;
    }

    public void setSatellite(boolean on) {
        satellite = on;
        invalidate();
    }

    public boolean isSatellite() {
        return satellite;
    }

    /**
     * Ignored here, unlike the library.
     */
    public void setStreetView(boolean on) {
    }

    /**
     * Shows no zoom controls, unlike the library.
     */
    public void setBuiltInZoomControls(boolean on) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(satellite ? 0xFF203050 : 0xFFDDEEDD);
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            overlay.draw(canvas, this, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            GeoPoint point = projection.fromPixels((int) event.getX(), (int) event.getY());
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i).onTap(point, this)) {
                    return true;
                }
            }
        }
        return true;
    }
}
