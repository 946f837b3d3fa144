/*
 * Shows the insurer's branches as a tappable list. Branches are loaded from assets on each resume
 * and narrowed by an optional region filter passed in the intent extras. setNaviList then sorts
 * and measures them against the location mapTool reports. A branch list with a known location and
 * no filter is ordered nearest first; otherwise PobockaComparator decides the order. Location and
 * provider callbacks rebuild the list. A connectivity receiver, registered only between resume and
 * pause, shows or hides the no-network panel over the map button.
 */
package cz.fenvaro.koopasistent;

import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.maps.GeoPoint;

import cz.fenvaro.koopasistent.data.ActivityNaviItem;
import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.data.PobockaDTO;
import cz.fenvaro.koopasistent.enumerations.MapModeEnum;
import cz.fenvaro.koopasistent.tool.MapTool;
import cz.fenvaro.koopasistent.tool.NaviListTool;
import cz.fenvaro.koopasistent.tool.NetworkStateReceiver;
import cz.fenvaro.koopasistent.tool.PanelNoNetError;
import cz.fenvaro.koopasistent.tool.PobockaComparator;
import cz.fenvaro.koopasistent.tool.PobockaDistanceComparator;
import cz.fenvaro.koopasistent.tool.PobockaKrajFilter;
import cz.fenvaro.koopasistent.tool.PobockyTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PobockySeznamActivity extends SimpleListActivity implements LocationListener {

	/**
	 * Built in onCreate before super.onCreate, so getPage already returns it if the base class
	 * asks for it during its own onCreate.
	 */
	private GuidePage page;
	
	private List<PobockaDTO> pobocky;
	private MapTool mapTool;
	private NaviListTool naviListTool;
	/**
	 * Region filter from the launching intent, or null. It is reread on every resume and decides
	 * the header visibility, the first-line visibility and the sort order.
	 */
	private PobockaKrajFilter filter;
	private PanelNoNetError panelError;
	private IntentFilter networkStateChangedFilter;
	private NetworkStateReceiver networkStateIntentReceiver;
	private Button bPobockyNaMape;
	private View bView;
	private ListView listView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	setPageId(R.id.button_moje_koop);
		page = new GuidePage(R.string.pobocky_kooperativy, R.layout.partial_pobocky_koop_seznam);
		super.onCreate(savedInstanceState);
		
		// Views are looked up only after super.onCreate, since they exist only once the base class
		// has set the content.
		listView = (ListView)findViewById(R.id.inner_list);
		
		// add navi list header
		NaviListTool.addHeader(getLayoutInflater(), listView, R.layout.partial_pobocky_koop_seznam_head);
		bView = findViewById(R.id.inner_linear_layout_head);
		bPobockyNaMape = (Button)findViewById(R.id.button_zobrazit_pobocky_na_mape);
		if (bPobockyNaMape != null) {
			bPobockyNaMape.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					showOnMap();
				}
			});
		}
		
		// tool
		List<ActivityNaviItem> items = new ArrayList<ActivityNaviItem>();
		naviListTool = new NaviListTool(this);
		// Starts with an empty item list; the rows arrive when onResume calls setNaviList.
		naviListTool.setAdapterWithHeader(this, listView, items, R.layout.list_menu_item_pobocka);
		
		mapTool = new MapTool(this, this);
		mapTool.setLazy(true);
		
		panelError = new PanelNoNetError(this);
		// The panel is tied to the map button and stays hidden until the receiver reports a lost
		// connection.
		panelError.setViews(bPobockyNaMape);
		panelError.setVisible(false);
		panelError.setVisibleGap(true);
		
		// network state receiver
		networkStateChangedFilter = new IntentFilter();
        networkStateChangedFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity changes only toggle the error panel; the branch list itself does not depend
        // on the network.
        networkStateIntentReceiver = new NetworkStateReceiver() {

        	/**
        	 * @see cz.fenvaro.koopasistent.tool.NetworkStateReceiver#connected()
        	 */
			@Override
			public void connected() {
				PobockySeznamActivity.this.connectedView(true);
			}

			/**
			 * @see cz.fenvaro.koopasistent.tool.NetworkStateReceiver#disconnected()
			 */
			@Override
			public void disconnected() {
				PobockySeznamActivity.this.connectedView(false);
			}
		};
		
	}
	
	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		panelError.setText(getString(R.string.pro_moznost_zobrazeni_pobocek_na_mape_));
		
		// filter (set nebo null)
		filter = null;
		// Extras are read on each resume, so a filter in the intent replaces any earlier one.
		// Without extras the filter stays null.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			filter = (PobockaKrajFilter)b.getSerializable(Sx.EXTRA_POBOCKA_KRAJ_FILTER);
			Log.i(Sx.TAG, "filter "+filter);
		}
		
		// The head holding the map button shows only for the unfiltered list.
		bView.setVisibility(filter == null ? View.VISIBLE : View.GONE);
		
		// pobocky list a naveseni cizich udalosti
		pobocky = Sx.getPobockyList(getAssets());
		if (filter != null) {
			pobocky = PobockyTool.getFiltered(pobocky, filter);
		}
		if (mapTool != null) {
			// Location updates resume before the first setNaviList, which then uses whatever
			// location mapTool already has, possibly null.
			mapTool.locationManagerResume();
		}
		setNaviList();
		
        registerReceiver(networkStateIntentReceiver, networkStateChangedFilter);
        unregisterReceiver(networkStateIntentReceiver);
        registerReceiver(networkStateIntentReceiver, networkStateChangedFilter);
	}	
	
	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		if (mapTool != null) {
			mapTool.locationManagerPause();
		}
		
        // Pairs with the registration in onResume, after location updates have been paused.
        unregisterReceiver(networkStateIntentReceiver);
	}
	
	private void connectedView(boolean connected) {
		panelError.setVisible(!connected);
	}	
	
	/**
	 * Each row opens PobockaActivity with the branch DTO as an extra. The city is the title and
	 * the street the description. The distance comes from sortPobocky and is null when no location
	 * is known.
	 */
	private void setNaviList() {
		List<ActivityNaviItem> items = new ArrayList<ActivityNaviItem>();
		GeoPoint myLocation = mapTool.getMyLocationOrNull();
		sortPobocky(myLocation);
		for (PobockaDTO p: pobocky) {
			ActivityNaviItem item = new ActivityNaviItem(p.getMesto(), PobockaActivity.class);
			Bundle b = new Bundle();
			b.putSerializable(Sx.EXTRA_POBOCKA_DTO, p);
			item.setExtras(b);
			item.setDescription(p.getUlice());
			item.setDistance(p.getDistance());
			items.add(item);
		}
		// With a filter, the first line of each row is hidden.
		naviListTool.setGoneFirstLine(filter != null);
		naviListTool.setMyLocation(myLocation);
		naviListTool.setAdapterOnly(true, this, listView, items, R.layout.list_menu_item_pobocka);
	}
	
	/**
	 * Example: with a location and no filter, branches at distances 3.2 and 0.8 come out as 0.8
	 * first, then 3.2. With a filter they keep PobockaComparator order but still show both
	 * distances.
	 */
	private void sortPobocky(GeoPoint myLocation) {
		if (myLocation == null) {
			for (PobockaDTO p: pobocky) {
				// Distances are cleared so rows do not show values measured from an earlier
				// location.
				p.setDistance(null);
			}
			Collections.sort(pobocky, new PobockaComparator());
		} else {
			for (PobockaDTO p: pobocky) {
				GeoPoint g = new GeoPoint(p.getLatitude(), p.getLongitude());
				p.setDistance(mapTool.getDistance(myLocation, g));
			}		
			// setrid podle vzdalenosti, neni-li filter
			if (filter == null) {
				Collections.sort(pobocky, new PobockaDistanceComparator());
			} else {
				Collections.sort(pobocky, new PobockaComparator());
			}
		}
	}
	
	@Override
	public GuidePage getPage() {
		return page;
	}
	
	private void showOnMap() {
		// The map receives only the mode, not the branch list or the filter.
		Intent intent = new Intent(this, SimpleBigMapActivity.class);
		intent.putExtra(Sx.EXTRA_MAP_MODE, MapModeEnum.POBOCKY);
		Sx.startActivity(this, intent);
	}

	/**
	 * Rebuilds the list rows from the branches, sorted and measured from the current location.
	 */
	@Override
	public void onLocationChanged(Location location) {
		// refresh
		setNaviList();
	}

	/**
	 * Rebuilding here lets the list pick up whatever location mapTool reports after the provider
	 * change.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		// refresh
		setNaviList();
	}

	@Override
	public void onProviderEnabled(String provider) {
		// refresh
		setNaviList();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// ntd
	}

}
