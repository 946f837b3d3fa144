// Stand-in for Google Maps v1 (com.google.android.maps): draws one marker per item, its bottom
// centre on the item's point, and hands a tap on a marker to onTap(index).
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

    private final Drawable defaultMarker;
    private int size;

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    protected static Drawable boundCenterBottom(Drawable marker) {
        int w = marker.getIntrinsicWidth();
        int h = marker.getIntrinsicHeight();
        marker.setBounds(-w / 2, -h, w - w / 2, 0);
        return marker;
    }

    protected abstract Item createItem(int index);

    public abstract int size();

    /**
     * Unlike the Maps library, whose populate() creates and caches every item, this stub only
     * records size(), so getItem calls createItem anew on each draw and tap.
     */
    protected final void populate() {
        size = size();
    }

    public Item getItem(int index) {
        return createItem(index);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        for (int i = 0; i < size; i++) {
            Point p = mapView.getProjection().toPixels(getItem(i).getPoint(), null);
            canvas.save();
            canvas.translate(p.x, p.y);
            defaultMarker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        Point tap = mapView.getProjection().toPixels(point, null);
        for (int i = size - 1; i >= 0; i--) {
            Point p = mapView.getProjection().toPixels(getItem(i).getPoint(), null);
            Rect bounds = new Rect(defaultMarker.getBounds());
            bounds.offset(p.x, p.y);
            if (bounds.contains(tap.x, tap.y)) {
                return onTap(i);
            }
        }
        return false;
    }

    protected boolean onTap(int index) {
        return false;
    }
}
