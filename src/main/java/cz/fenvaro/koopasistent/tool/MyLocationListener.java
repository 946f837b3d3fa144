/*
 * Pushes each location fix to whatever views were supplied. It converts the fix to a GeoPoint,
 * pans and zooms the map, writes formatted latitude and longitude into two text views, and fills
 * an address view by reverse geocoding. Any view may be null and is then skipped, and provider
 * status callbacks are ignored.
 */
package cz.fenvaro.koopasistent.tool;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;

import cz.fenvaro.koopasistent.Sx;

public class MyLocationListener implements LocationListener {
	private CustomMapView mapView = null;
	private TextView tvN = null;
	private TextView tvE = null;
	private TextView tvAdresa = null;
	
	public MyLocationListener(final CustomMapView mapView, TextView tvN, TextView tvE) {
		this(mapView,tvN,tvE,null);	
	}
	
	/**
	 * The other constructors end up here or in the map-only one; views not passed stay null.
	 */
	public MyLocationListener(final CustomMapView mapView, TextView tvN, TextView tvE, TextView tvAdresa) {
		this(mapView);
		this.tvN = tvN;
		this.tvE = tvE;	
		this.tvAdresa = tvAdresa;
	}
	
	public MyLocationListener(TextView tvN, TextView tvE) {
		this(null,tvN,tvE,null);	
	}
	
	public MyLocationListener(final CustomMapView mapView) {
		this.mapView = mapView;
	}
	
	public MyLocationListener() {
		
	}
	
	public void onLocationChanged(Location location) {
		// Scaled by Sx.GEO_1E6 and truncated, the same way as in MapTool.getGeoPointOrNull.
		int latInt = (int) (location.getLatitude() * Sx.GEO_1E6);
		int lonInt = (int) (location.getLongitude() * Sx.GEO_1E6);
		GeoPoint geoPoint = new GeoPoint(latInt , lonInt);
		
		if (mapView!=null) {
			MapTool.animateToStatic(mapView, geoPoint);
		}
		if (tvN!=null) tvN.setText(Html.fromHtml(LlTool.getFormatCoordString("N", latInt, true)));
		if (tvE!=null) tvE.setText(Html.fromHtml(LlTool.getFormatCoordString("E", lonInt, true)));
		// The geocoder call runs on the thread that delivers the callback.
		if (tvAdresa!=null) tvAdresa.setText(MapTool.getAddressesStat(tvAdresa.getContext(),geoPoint));			
	}
	
	/**
	 * Provider changes need no handling here.
	 */
	public void onProviderDisabled(String provider) {        }  
	public void onProviderEnabled(String provider) {    }
	public void onStatusChanged(String provider, int status, Bundle extras) { }    
}
