/*
 * Wraps the Google Maps add-on map views and Android location services for the app's screens. It
 * builds map views, stacks single-item marker layers and a my-location layer on them, pans and
 * zooms to points, and turns Location fixes into GeoPoint values, addresses and distances.
 * Location updates for the listener given to the constructor are registered lazily by
 * getLocationManager, which the instance location lookups go through. locationManagerPause and
 * locationManagerResume must bracket the host's pause and resume, so that registration is dropped
 * and then made again. The lazy flag is read only when the manager is next created.
 */
package cz.fenvaro.koopasistent.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import cz.fenvaro.koopasistent.KoopAsistent;
import cz.fenvaro.koopasistent.R;
import cz.fenvaro.koopasistent.Sx;
import cz.fenvaro.koopasistent.data.AmbasadaDTO;
import cz.fenvaro.koopasistent.data.FlagRepository;
import cz.fenvaro.koopasistent.data.PobockaDTO;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MapTool {
	private Context ctx;
	/**
	 * Receives every update registered by getLocationManager, and is the listener removed in
	 * locationManagerPause.
	 */
	private LocationListener listener;	
	/**
	 * Set once by the one-argument addMyLocationOverlay or replaced by the two-argument one; pause
	 * and resume toggle it only when it is non-null.
	 */
	private MyLocationOverlay myLocationOverlay;
	/**
	 * Cached manager; null means the next getLocationManager call fetches it and registers updates
	 * anew.
	 */
	private LocationManager locationManager;
	/**
	 * Only held for callers through the getter and setter; no other method here reads it.
	 */
	private OverlayItem overlayPosition;
	/**
	 * Chooses the slower update intervals and adds a coarse provider; read only when the manager
	 * is created.
	 */
	private boolean lazy = false;
	
	public MapTool(final Context ctx, final LocationListener listener) {
		super();
		this.ctx = ctx;
		this.listener = listener;
	}

	/**
	 * Static so callers can build a view without an instance. The API key comes from the map_key
	 * string resource, and the view starts clickable with zoom controls in plain map mode, without
	 * satellite or street view.
	 */
	public static CustomMapView createMapView(final Context ctx) {
		CustomMapView mapV = new CustomMapView(ctx,ctx.getString(R.string.map_key));
		mapV.setClickable(true);
		mapV.setEnabled(true);
		mapV.setBuiltInZoomControls(true);		
		mapV.setSatellite(false);
		mapV.setStreetView(false);
		return mapV;
	}
	
	/**
	 * Prida vrstvu s aktualni polohou (jen poprve).
	 * 
	 * @param mapView
	 */
	public void addMyLocationOverlay(final CustomMapView mapView) {
		// The null check turns repeated calls into no-ops, so the layer is not stacked twice.
		if (this.myLocationOverlay==null) {
			this.myLocationOverlay = new CustomMyLocationOverlay(this.ctx,mapView);
			this.myLocationOverlay.enableMyLocation();
			mapView.getOverlays().add(this.myLocationOverlay);
		}
	}

	/**
	 * Unlike the one-argument form, this always replaces the stored layer and adds it to the map,
	 * then enables it; postInvalidate requests a redraw and may be called off the UI thread.
	 */
	public void addMyLocationOverlay(final CustomMapView mapView, final CustomMyLocationOverlay overlay) {
		this.myLocationOverlay = overlay;
		mapView.getOverlays().add(this.myLocationOverlay);
		this.myLocationOverlay.enableMyLocation();
		mapView.postInvalidate();
	}
	
	/**
	 * Prida do mapy vrstvu s jednou polozkou.
	 * 
	 * @param mapView
	 * @param geoPoint
	 * @return OverlayItem 
	 */
	public OverlayItem addOverlay(final CustomMapView mapView, final GeoPoint geoPoint, final Drawable drawableBox,
			final String title, final String description) {
		// Each call adds a fresh layer holding only this item, so n markers mean n layers; the
		// item is returned so the caller can keep a handle on it.
		List<Overlay> mapOverlays = mapView.getOverlays();
		CustomItemizedOverlay box = new CustomItemizedOverlay(drawableBox,this.ctx);
		OverlayItem overlayPos = new OverlayItem(geoPoint, title, description);
		box.addOverlay(overlayPos);
		mapOverlays.add(box);
		return overlayPos;
	}
	
	/**
	 * Builds the same one-item layer as addOverlay but returns it without touching any map, so the
	 * caller decides where to add it.
	 */
	public static CustomItemizedOverlay createOverlay(Context ctx, final GeoPoint geoPoint, 
			final Drawable drawableBox, final String title, final String description) {
		CustomItemizedOverlay box = new CustomItemizedOverlay(drawableBox,ctx);
		OverlayItem overlayPos = new OverlayItem(geoPoint, title, description);
		box.addOverlay(overlayPos);
		return box;
	}

	/**
	 * Pans smoothly to the point and sets the zoom from KoopAsistent.getZoomLevel(1.0), so any
	 * zoom the user chose earlier is overwritten.
	 */
	public void animateTo(final CustomMapView mapView, GeoPoint geoPoint) {
		MapController mapControler = mapView.getController();
		mapControler.animateTo(geoPoint);
		mapControler.setZoom(KoopAsistent.getZoomLevel(1.0));
	}

	/**
	 * Static copy of animateTo for callers without a MapTool instance, such as MyLocationListener.
	 */
	public static void animateToStatic(final CustomMapView mapView, GeoPoint geoPoint) {
		final MapController mapControler = mapView.getController();
		mapControler.animateTo(geoPoint);
		mapControler.setZoom(KoopAsistent.getZoomLevel(1.0));
	}
	
	/**
	 * Passes a null drawable, so showPosition adds no marker and only pans and zooms.
	 */
	public void showMyPosition(final CustomMapView mapView, GeoPoint geoPoint, final String title, final String description) {
		this.showPosition(null, mapView, geoPoint, title, description);
	}
	
	public void showKoopPosition(final CustomMapView mapView, GeoPoint geoPoint, final String title, final String description) {
		Drawable d = this.ctx.getResources().getDrawable(R.drawable.selector_ico_mapa_pobocka);
		this.showPosition(d, mapView, geoPoint, title, description);
	}
	
	/**
	 * The branch id becomes the item title and its short description the snippet.
	 */
	public void addKoopOverlay(final CustomMapView mapView, PobockaDTO pobocka) {
		Drawable d = this.ctx.getResources().getDrawable(R.drawable.selector_ico_mapa_pobocka);		
		this.addOverlay(mapView, pobocka.getGeoPoint(), d, pobocka.getId(), pobocka.getShortDescr());	
	}

	/**
	 * The marker image is looked up per country through the flag repository, and every embassy
	 * marker shares the same resource title.
	 */
	public void addAmbasadaOverlay(final CustomMapView mapView, AmbasadaDTO ambasada) {
		FlagRepository repo = Sx.getFlagRepository();
		Drawable d = this.ctx.getResources().getDrawable(repo.getFlagBubbleId(ambasada.getStat()));
		this.addOverlay(mapView, ambasada.getGeoPoint(), d, this.ctx.getResources().getString(R.string.ambasada), ambasada.getShortDescr());
	}
	
	public void showPosition(final CustomMapView mapView, GeoPoint geoPoint,
			final String title, final String description) {
		Drawable d = this.ctx.getResources().getDrawable(R.drawable.selector_ico_mapa_bublina);
		this.showPosition(d, mapView, geoPoint, title, description);
	}
	
	
	/**
	 * A null drawable skips the marker; the map is panned and zoomed in both cases.
	 */
	public void showPosition(final Drawable drawableBox, final CustomMapView mapView, GeoPoint geoPoint,
			final String title, final String description) {
		if (drawableBox!=null) {
			this.addOverlay(mapView, geoPoint, drawableBox, title, description);
		}
		this.animateTo(mapView, geoPoint);
	}
	
	/** Singleton.
	 * 
	 * @return LocationManager
	 */
	public LocationManager getLocationManager() {
		// The first call after creation or after locationManagerResume registers the listener;
		// later calls just return the cached manager, so updates are not registered twice.
		if (this.locationManager==null) {
			this.locationManager = (LocationManager) this.ctx.getSystemService(Context.LOCATION_SERVICE);
			// getBestProvider with enabledOnly true may return null when no enabled provider fits,
			// and then no fine updates are requested.
			String svcFine = getFineProvider(this.locationManager);
			if (svcFine!=null) {
				this.locationManager.requestLocationUpdates(svcFine, this.lazy ? Sx.MAP_MINIMUM_TIME_BETWEEN_UPDATES_LAZY : Sx.MAP_MINIMUM_TIME_BETWEEN_UPDATES,
						this.lazy ? Sx.MAP_MINIMUM_DISTANCE_CHANGE_FOR_UPDATES_LAZY : Sx.MAP_MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, this.listener);
			}
			// In lazy mode a coarse-accuracy provider is registered as well, with the lazy
			// intervals.
			if (this.lazy) {
				requestLocationUpdatesForNetworkProviderStatus(this.locationManager, this.listener);
			}
		}
		return this.locationManager;
	}
	
	/**
	 * Registers the given listener on the best enabled fine provider with the lazy intervals;
	 * nothing is registered when none is found.
	 */
	public static void requestLocationUpdatesForGPSStatus(final LocationManager locationManager, final LocationListener listener) {
		String svcFine = getFineProvider(locationManager);
	    if (svcFine!=null) {
	    	locationManager.requestLocationUpdates(svcFine, Sx.MAP_MINIMUM_TIME_BETWEEN_UPDATES_LAZY, Sx.MAP_MINIMUM_DISTANCE_CHANGE_FOR_UPDATES_LAZY, listener);
	    }
	}
	
	/**
	 * Same as the GPS variant, but for the best enabled coarse-accuracy provider.
	 */
	public static void requestLocationUpdatesForNetworkProviderStatus(final LocationManager locationManager, final LocationListener listener) {
		String svcCoarse = getCoarseProvider(locationManager);
	    if (svcCoarse!=null) {
	    	locationManager.requestLocationUpdates(svcCoarse, Sx.MAP_MINIMUM_TIME_BETWEEN_UPDATES_LAZY, Sx.MAP_MINIMUM_DISTANCE_CHANGE_FOR_UPDATES_LAZY, listener);
	    }
	}
	
	/**
	 * The two provider lookups differ only in the accuracy criterion, and both consider enabled
	 * providers only.
	 */
	public static String getFineProvider(final LocationManager locationManager) {
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		return locationManager.getBestProvider(criteria, true);
	}
	
	public static String getCoarseProvider(final LocationManager locationManager) {
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		return locationManager.getBestProvider(criteria, true);
	}
		
	/**
	 * Zjisteni aktualni polohy
	 */
	public Location getLocation(final LocationManager locManager) {
		// Returns the last cached fix of the best enabled fine provider without waiting for a new
		// one; any failure is logged and yields null, so callers must handle null.
		Location myLocation=null;
		try {
			Criteria c = new Criteria();
			c.setAccuracy(Criteria.ACCURACY_FINE);
			String bestProvider = locManager.getBestProvider(c, true);
			Log.i(Sx.TAG, "bestCriteria:" + bestProvider);
			myLocation = locManager.getLastKnownLocation(bestProvider);
		} catch (Exception e) {
			Log.d(Sx.TAG, e.getMessage(), e);
		}
		return myLocation;
	}
	
	/**
	 * Vrati GeoPoint aktualni pozice.
	 * 
	 * @param myLocation
	 * @return GeoPoint
	 */
	public GeoPoint getGeoPoint(final Location myLocation) {
		// Never returns null: without a fix it falls back to Sx.STD_GEOPOINT, so callers cannot
		// tell a real position from the default; use getGeoPointOrNull when that matters.
		GeoPoint p = this.getGeoPointOrNull(myLocation);
		return (p==null ? Sx.STD_GEOPOINT : p);
	}
	
	/**
	 * Vrati GeoPoint polohy, nebo null.
	 * 
	 * @param myLocation
	 * @return GeoPoint
	 */
	public GeoPoint getGeoPointOrNull(final Location myLocation) {
		if (myLocation==null) {
			return null;
		}
		double latitude = myLocation.getLatitude();
		double longitude = myLocation.getLongitude();
		// The degrees are scaled by Sx.GEO_1E6 into GeoPoint's integer form, and the cast
		// truncates toward zero, so a scaled 12.9 becomes 12 and -12.9 becomes -12.
		int latInt = (int) (latitude * Sx.GEO_1E6);
		int lonInt = (int) (longitude * Sx.GEO_1E6);
		return new GeoPoint(latInt , lonInt);
	}
	
	public GeoPoint getMyLocation() {
		// Goes through getLocationManager, so the first call also starts location updates for the
		// listener.
		return getGeoPoint(getLocation(this.getLocationManager()));
	}
	
	public GeoPoint getMyLocationOrNull() {
		return getGeoPointOrNull(getLocation(this.getLocationManager()));
	}
	
	/**
	 * Adresu z geopointu.
	 * 
	 * @param geoPoint GeoPoint
	 * @return String
	 */
	public String getAddresses(final GeoPoint geoPoint) { 
		Geocoder geoCoder = new Geocoder(this.ctx);
		List<Address> addr;
		try {
			// Dividing by Sx.GEO_1E6 undoes the scaling used when GeoPoints are built here.
			double lat = geoPoint.getLatitudeE6() / Sx.GEO_1E6; 
			double lng = geoPoint.getLongitudeE6() / Sx.GEO_1E6;
			// At most one result is requested. An empty list makes get(0) throw, and the catch
			// turns that into the fallback text, as it does for geocoder errors.
			addr = geoCoder.getFromLocation(lat, lng, 1);
			Address address = addr.get(0);
			StringBuilder adressX = new StringBuilder();
			// getMaxAddressLineIndex is the index of the last line, which is appended too.
			for (int k = 0; k <= address.getMaxAddressLineIndex(); k++) {
				adressX.append(address.getAddressLine(k)).append("\n"); 
			}
			// Every line, including the last, ends in a newline, so lines A and B give A, newline,
			// B, newline.
			return adressX.toString();
		} catch (Exception e) {
			// Any failure inside the try, a null geoPoint included, is logged and replaced by a
			// fixed message instead of being thrown.
			Logger.getLogger(MapTool.class.getName()).log(Level.SEVERE, null, e);			
			return "Adresa nebyla zjištěna";
		}
	}

	/**
	 * Adresu z geopointu.
	 * 
	 * @param geoPoint GeoPoint
	 * @return String
	 */
	public static String getAddressesStat(Context ctx, final GeoPoint geoPoint) { 
		// Static variant for callers that hold only a Context, such as MyLocationListener; it uses
		// the same lookup and fallback as getAddresses.
		Geocoder geoCoder = new Geocoder(ctx);
		List<Address> addr;
		try {
			double lat = geoPoint.getLatitudeE6() / Sx.GEO_1E6; 
			double lng = geoPoint.getLongitudeE6() / Sx.GEO_1E6;
			addr = geoCoder.getFromLocation(lat, lng, 1);
			Address address = addr.get(0);
			StringBuilder adressX = new StringBuilder();
			// Lines are joined with a newline only between them: a max index of 1 gives A,
			// newline, B with no trailing newline, and a max index of -1 (no lines) gives an empty
			// string.
			int maxLines = address.getMaxAddressLineIndex() + 1;
			for (int k=0; k < maxLines; k++) {
				adressX.append(address.getAddressLine(k));
				if (k+1<maxLines) {
					adressX.append("\n");
				}
			}
			return adressX.toString();
		} catch (Exception e) {
			Logger.getLogger(MapTool.class.getName()).log(Level.SEVERE, null, e);			
			return "Adresa nebyla zjištěna";
		}
	}
	
	/**
	 * Vzdalenst 2 souradnyc vm.
	 * 
	 * @param pointOver
	 * @param pointInside
	 * @return metrů
	 */
	public int getDistance(final GeoPoint pointOver, final GeoPoint pointInside) {
		int metres=0;
		float[] results = new float[3];
		double pOverLat = pointOver.getLatitudeE6();
		double pOverLong = pointOver.getLongitudeE6();
		double pInsideLat = pointInside.getLatitudeE6();
		double pInsideLong = pointInside.getLongitudeE6();
		// Location.distanceBetween writes the distance in metres to results[0] and bearings to the
		// later slots.
		Location.distanceBetween(pOverLat/Sx.GEO_1E6, pOverLong/Sx.GEO_1E6, 
				pInsideLat/Sx.GEO_1E6, pInsideLong/Sx.GEO_1E6, results);
		// The cast truncates, so 152.8 m yields 152.
		metres = (int)results[0];
		return metres;
	}
	
	/**
	 * Call from the host's pause. It removes every update this listener has on the manager and
	 * stops the my-location layer's fix and compass; the cached manager is kept until resume.
	 */
	public void locationManagerPause() {
		if (this.locationManager!=null) {
			this.locationManager.removeUpdates(this.listener);
		}		
		if (this.myLocationOverlay!=null) {
			this.myLocationOverlay.disableMyLocation();
			this.myLocationOverlay.disableCompass();
		}
	}
	
	public void locationManagerResume() {
		// Clearing the cache forces getLocationManager to fetch the manager and register updates
		// again with the current lazy setting.
		this.locationManager = null;
		this.getLocationManager();
		if (this.myLocationOverlay!=null) {
			// Resume also enables the compass, which the one-argument addMyLocationOverlay does
			// not.
			this.myLocationOverlay.enableMyLocation();
			this.myLocationOverlay.enableCompass();
		}
	}

	public OverlayItem getOverlayPosition() {
		return overlayPosition;
	}

	public void setOverlayPosition(final OverlayItem overlayPosition) {
		this.overlayPosition = overlayPosition;
	}
	
	/**
	 * Either view may be null and is then skipped; the formatted coordinate is parsed as HTML
	 * before display.
	 */
	public static void setCoord(final GeoPoint geoPoint, TextView tvN, TextView tvE) {
		if (tvN!=null) tvN.setText(Html.fromHtml(LlTool.getFormatCoordString("N", geoPoint.getLatitudeE6(), true)));
		if (tvE!=null) tvE.setText(Html.fromHtml(LlTool.getFormatCoordString("E", geoPoint.getLongitudeE6(), true)));
	}
	
	/**
	 * Zjisti, jestli je poskytovatel "gps" povolen.
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean isGpsProviderEnabled(Context ctx) {
		boolean ret = false;
		LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager != null) {
			ret = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
		return ret;
	}
	
	public static boolean isNetworkProviderEnabled(Context ctx) {
		boolean ret = false;
		LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager != null) {
			ret = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		}
		return ret;
	}
	
	/**
	 * True when either GPS or the network provider is enabled; a null service yields false, as in
	 * the two methods above.
	 */
	public static boolean isLocationProviderEnabled(Context ctx) {
		boolean ret = false;
		LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager != null) {
			ret = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) 
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		}
		return ret;
	}
	
	/**
	 * Takes effect only when the manager is next created, by the first getLocationManager call or
	 * by locationManagerResume.
	 */
	public void setLazy(boolean lazy) {
		this.lazy = lazy;
	}
}
