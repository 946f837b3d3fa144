/*
 * Base screen that embeds a map, follows the device position and shows it as coordinates, a
 * looked-up address and a moving map centre. onCreate finds the views, builds the map with a
 * my-location overlay and starts loading subclass overlays off the UI thread. onResume starts
 * location updates and picks which error panels, position texts and map to show from the GPS
 * provider, the network provider and connectivity; onPause stops the updates again. Each fix
 * reaches onLocationChanged, which recentres the map if it is visible, writes both coordinates and
 * starts a background address lookup when none is running.
 */
package cz.fenvaro.koopasistent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;

import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.tool.CustomItemizedOverlay;
import cz.fenvaro.koopasistent.tool.CustomMapView;
import cz.fenvaro.koopasistent.tool.LlTool;
import cz.fenvaro.koopasistent.tool.MapTool;
import cz.fenvaro.koopasistent.tool.NetworkTool;

import java.util.List;

/**
 * Subclasses supply markers by overriding getOverlays and fill page; the activity itself is the
 * LocationListener registered with the LocationManager.
 */
public abstract class SimpleMapActivity extends SimpleActivity implements LocationListener {

	private CustomMapView map;
	private View bEnableLocal;
	private RelativeLayout mapView;
	private Drawable marker;
	private MyLocationOverlay myLocationOverlay;
	private LocationManager lm;

	private View viewOnlineError, viewGpsError, positionView;

	private View viewMapPosition;
	private Button setupGpsButton;
	private TextView tvError, tvAddress, tvN, tvE, tvAktualniPoloha;
	private MapTool mapTool;
	
	protected GuidePage page;

	private boolean shouldZoom;
	/**
	 * Bounds in degrees and extra span in microdegrees, used only by setZoomCenterAndLevel.
	 */
	private static final int LNG_MAX = 180;
	private static final int LAT_MAX = 90;
	private static final int LAT_RANGE_BUFFER = 1500;
	private static final int LNG_RANGE_BUFFER = 3000;
	/**
	 * Cleared by setVisibilityMap when visibilityErrorView hides the map; onLocationChanged reads
	 * it to leave a hidden map alone.
	 */
	private boolean isMapVisible = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mapView = ((RelativeLayout) findViewById(R.id.linear_layout_for_map));
		positionView = findViewById(R.id.map_position);
		tvN = (TextView) findViewById(R.id.text_n);
		tvE = (TextView) findViewById(R.id.text_e);
		tvAktualniPoloha = (TextView) findViewById(R.id.text_aktualni_poloha);
		viewMapPosition = findViewById(R.id.map_position);
		tvAddress = (TextView) findViewById(R.id.text_adresa);
		tvError = (TextView) findViewById(R.id.error_text);
		viewOnlineError = findViewById(R.id.error_panel_online);
		viewGpsError = findViewById(R.id.error_panel_gps);
		bEnableLocal = findViewById(R.id.button_povolit_ziskavani_polohy);

		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Same view as bEnableLocal; it opens the system location settings so the user can switch
		// providers on, and the result is only logged in onActivityResult.
		setupGpsButton = (Button) findViewById(R.id.button_povolit_ziskavani_polohy);
		if (setupGpsButton != null) {
			setupGpsButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Sx.REQUEST_GPS_SETUP);
				}
			});
		}

		// The map must exist before setupOverlays, which adds to its overlay list.
		this.setupMap();
		this.setupOverlays();

		// Starts in the all-available state (GPS error hidden, position and map shown); onResume
		// replaces this with the real state.
		this.visibilityErrorView(true, true, true);

		this.shouldZoom = true;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(Sx.TAG, "onActivityResult requestCode " + requestCode + ", resultCode " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case Sx.REQUEST_GPS_SETUP:
			if (resultCode == Activity.RESULT_OK) {
				Log.i(Sx.TAG, "REQUEST_GPS_SETUP: RESULT_OK");
			}
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops this listener and the overlay's own tracking so no fixes arrive while paused;
		// onResume registers both again.
		lm.removeUpdates(this);
		myLocationOverlay.disableMyLocation();
		this.shouldZoom = false;
	}

	@Override
	public void onResume() {
		super.onResume();

		boolean onlineProviderAvailable = NetworkTool.isConnected(this);
		boolean gpsProviderAvailable = false;
		boolean networkProviderAvailable = false;

		if (lm != null) {

			gpsProviderAvailable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
			networkProviderAvailable = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			// GPS is preferred and the network provider is used only when GPS is off; updates come
			// at most every 5000 ms and after a move of at least 10 m. With neither enabled
			// nothing is registered and only the panels report it.
			if (gpsProviderAvailable) {
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this);
			} else {
				if (networkProviderAvailable) {
					lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, this);
				}
			}
		}

		this.visibilityErrorView(gpsProviderAvailable, networkProviderAvailable, onlineProviderAvailable);

		if (myLocationOverlay != null) {
			myLocationOverlay.enableMyLocation();
		}

	}

	private void setupMap() {
		map = MapTool.createMapView(this);
		mapView.addView(map, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));

	}

	@SuppressWarnings("unused")
	private void setZoomCenterAndLevel() {
		final MapController controller = map.getController();
		GeoPoint currentLocation = getMyLocation();
		int lat = currentLocation.getLatitudeE6();
		int lng = currentLocation.getLongitudeE6();
		// For a latitude of 50,000,000 microdegrees, |50e6 - 90e6| is 40e6 and |50e6 + 90e6| is
		// 140e6, so latRange is 140,000,000 and the span below is twice that plus the buffer.
		// Every product stays within int range, at most 720,000,000 for longitude.
		int latRange = Math.max(Math.abs(lat - (LAT_MAX * 1000000)), Math.abs(lat - (LAT_MAX * -1000000)));
		int lonRange = Math.max(Math.abs(lng - (LNG_MAX * 1000000)), Math.abs(lng - (LNG_MAX * -1000000)));

		controller.animateTo(currentLocation);
		controller.zoomToSpan(2 * latRange + LAT_RANGE_BUFFER, 2 * lonRange + LNG_RANGE_BUFFER);
	}

	private GeoPoint getMyLocation() {
		// Use a location provider to determine the current location and
		// construct a GeoPoint
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		// enabledOnly is false, so the chosen provider may be switched off; with no last known fix
		// the method returns the point (0, 0) rather than null.
		String bestAvailable = lm.getBestProvider(criteria, false);
		Location loc = lm.getLastKnownLocation(bestAvailable);

		if (loc != null) {
			return new GeoPoint((int) (loc.getLatitude() * Sx.GEO_1E6), (int) (loc.getLongitude() * Sx.GEO_1E6));
		} else {
			return new GeoPoint(0, 0);
		}
	}

	private void setupOverlays() {
		List<Overlay> mapOverlays = map.getOverlays();

		myLocationOverlay = new MyLocationOverlay(this, map);

		mapOverlays.add(myLocationOverlay);

		// Subclass overlays are built off the UI thread and added on it, after the location
		// overlay, so they sit above it in the list.
		new AddOverlaysAsyncTask().execute();
	}

	/**
	 * Runs on the UI thread from AddOverlaysAsyncTask; a null or empty list leaves the overlay
	 * list as it was.
	 */
	private void addOverlays(List<CustomItemizedOverlay> itemizedOverlays) {
		List<Overlay> mapOverlays = map.getOverlays();
		if (itemizedOverlays != null && !itemizedOverlays.isEmpty()) {
			for (CustomItemizedOverlay customOverlay : itemizedOverlays) {
				mapOverlays.add(customOverlay);
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {

		// Degrees are scaled by Sx.GEO_1E6 and truncated to the integers GeoPoint expects.
		int lat = (int) (location.getLatitude() * Sx.GEO_1E6);
		int lng = (int) (location.getLongitude() * Sx.GEO_1E6);

		GeoPoint point = new GeoPoint(lat, lng);

		// isMapVisible is false once visibilityErrorView has hidden the map, so a hidden map is
		// not moved.
		if (mapView != null && isMapVisible) {
			MapTool.animateToStatic(map, point);
		}

		if (tvN != null) {
			tvN.setText(Html.fromHtml(LlTool.getFormatCoordString("N", lat, true)));
		}

		if (tvE != null) {
			tvE.setText(Html.fromHtml(LlTool.getFormatCoordString("E", lng, true)));
		}

		// A finished task cannot run again, so a fresh one replaces it; a task still running is
		// kept.
		if (updateTextAsyncTask == null || updateTextAsyncTask.getStatus() == AsyncTask.Status.FINISHED) {
			updateTextAsyncTask = new UpdateTextAsyncTask();
		}

		// a task can only be executed once; skip while a lookup is still running
		if (updateTextAsyncTask.getStatus() == AsyncTask.Status.PENDING) {
			updateTextAsyncTask.execute(point);
		}
	}

	public GuidePage getPage() {
		return this.page;
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Default has no markers and subclasses override it. It is called from
	 * AddOverlaysAsyncTask.doInBackground, so an override runs off the UI thread and must not
	 * touch views.
	 */
	public List<CustomItemizedOverlay> getOverlays() {
		return null;
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	private UpdateTextAsyncTask updateTextAsyncTask = null;

	/**
	 * Looks up the address for one point off the UI thread and writes it to tvAddress back on the
	 * UI thread.
	 */
	public class UpdateTextAsyncTask extends AsyncTask<GeoPoint, Void, Void> {

		private String address = null;

		@Override
		protected Void doInBackground(GeoPoint... params) {
			address = MapTool.getAddressesStat(mapView.getContext(), params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null result, such as from a failed lookup, leaves the previous address on screen.
			if (tvAddress != null && address != null) {
				tvAddress.setText(address);
			}
		}
	}

	class AddOverlaysAsyncTask extends AsyncTask<Void, Void, List<CustomItemizedOverlay>> {

		@Override
		protected List<CustomItemizedOverlay> doInBackground(Void... nothing) {

			return SimpleMapActivity.this.getOverlays();

		}

		protected void onPostExecute(List<CustomItemizedOverlay> itemizedOverlays) {
			SimpleMapActivity.this.addOverlays(itemizedOverlays);
			// Forces a redraw so markers added after the first layout appear.
			map.invalidate();
		}

	}

	/**
	 * Worked cases: GPS off and network on but offline enters the first branch and, since GPS is
	 * off, hides the online error, position and map; GPS on and offline shows the online error and
	 * position but hides the map; GPS or network on while online shows position and map. The GPS
	 * error panel depends on GPS alone, so it stays visible when only the network provider is on.
	 */
	private void visibilityErrorView(boolean gpsProviderAvailable, boolean networkProviderAvailable,
			boolean onlineProviderAvailable) {
		Log.i(Sx.TAG, "visibilityErrorView gpsProviderAvailable=" + gpsProviderAvailable + ", networkProviderAvailable="
				+ networkProviderAvailable + ", " + onlineProviderAvailable);

		this.setVisibilityViewGpsError(!gpsProviderAvailable);

		if (!gpsProviderAvailable && !networkProviderAvailable || !onlineProviderAvailable) {
			if (!gpsProviderAvailable) {
				this.setVisibilityViewOnlineError(false);
				this.setVisibilityPosition(false);
				this.setVisibilityMap(false);
			} else {
				if (!onlineProviderAvailable) {
					this.setVisibilityViewOnlineError(true);
					this.setVisibilityPosition(true);
					this.setVisibilityMap(false);
				}
			}
		} else {
			this.setVisibilityViewOnlineError(false);

			this.setVisibilityPosition(true);
			this.setVisibilityMap(true);
		}
	}

	private void setVisibilityPosition(boolean visibility) {
		int visibilityCode = this.getVisibility(visibility);
		this.setVisibility(tvAktualniPoloha, visibilityCode);
		this.setVisibility(tvAddress, visibilityCode);
		this.setVisibility(viewMapPosition, visibilityCode);
	}

	private void setVisibilityMap(boolean visibility) {
		int visibilityCode = this.getVisibility(visibility);
		isMapVisible = visibility;
		this.setVisibility(mapView, visibilityCode);
		this.setVisibility(map, visibilityCode);
	}

	private void setVisibilityViewGpsError(boolean visible) {
		int visibilityCode = this.getVisibility(visible);
		this.setVisibility(viewGpsError, visibilityCode);
		this.setVisibility(bEnableLocal, visibilityCode);
	}

	private void setVisibilityViewOnlineError(boolean visible) {
		int visibilityCode = this.getVisibility(visible);
		this.setVisibility(viewOnlineError, visibilityCode);
	}

	private void setVisibility(View view, int visibilityCode) {
		Log.i(Sx.TAG, "setVisibility " + view + " " + visibilityCode);
		// findViewById returns null for ids missing from the layout, so such a view is skipped.
		if (view != null) {
			view.setVisibility(visibilityCode);
		}
	}

	/**
	 * lm is set in onCreate, so these helpers work only after it has run.
	 */
	protected boolean isGPSProviderEnabled() {
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	protected boolean isNetworkProviderEnabled() {
		return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	private int getVisibility(boolean visible) {
		// GONE rather than INVISIBLE, so hidden panels give up their layout space.
		return visible ? View.VISIBLE : View.GONE;
	}

}
