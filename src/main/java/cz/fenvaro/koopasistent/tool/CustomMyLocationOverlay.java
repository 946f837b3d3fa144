/*
 * Replaces the default my-location marker with an arrow bitmap turned by the compass reading and
 * centred on the fix. Each draw converts the location to screen pixels, asks rotateDrawable for a
 * freshly rotated copy of the arrow and paints it there.
 */
package cz.fenvaro.koopasistent.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

import cz.fenvaro.koopasistent.R;

public class CustomMyLocationOverlay extends MyLocationOverlay {

	private CustomMapView mapView;
	private Context ctx;
	
	public CustomMyLocationOverlay(Context context, CustomMapView mapView) {
		super(context, mapView);		
		
		this.mapView = mapView;
		this.ctx= context;
	}
	
	
	@Override
	protected void drawMyLocation(Canvas canvas, MapView mapView,	Location lastFix, GeoPoint myLocation, long when) {		
        Point screenPts = mapView.getProjection().toPixels(myLocation, null);        
        // An orientation of 90 gives 270; Android rotates positive angles clockwise on screen.
        float angle = 360 - getOrientation();
        BitmapDrawable bd = rotateDrawable(angle);
		// Offsets by half the bitmap size so its centre sits on the point: a 40x40 arrow at (200,
		// 300) is drawn from (180, 280).
		canvas.drawBitmap(bd.getBitmap(), screenPts.x - (bd.getBitmap().getWidth()/2) , screenPts.y - (bd.getBitmap().getHeight()/2), null);
	}

    private BitmapDrawable rotateDrawable(float angle) {
        Bitmap sourceBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ico_map_arrow);
        // The mutable copy is cleared to transparent and the arrow is redrawn rotated about its
        // centre on a canvas of unchanged size, so any part turned outside those bounds is cut
        // off.
        Bitmap workingBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        workingBitmap.eraseColor(0);
        Canvas canvas = new Canvas(workingBitmap);
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, canvas.getWidth()/2, canvas.getHeight()/2);
        canvas.drawBitmap(sourceBitmap, matrix, null);
		return new BitmapDrawable(workingBitmap);
    }
}
