/*
 * Entry screen for finding branches. A header button opens PobockySeznamActivity with a null
 * region filter, and each list row opens the same activity filtered to one region from
 * Sx.getAgentury(). A panel warns that location cannot be determined. processErrorPanel decides it
 * from four flags: the GPS provider, the network provider, connectivity and airplane mode.
 * Location-provider callbacks and a broadcast receiver update these flags, and both are registered
 * in onResume and removed in onPause.
 */
package cz.fenvaro.koopasistent;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import cz.fenvaro.koopasistent.data.ActivityNaviItem;
import cz.fenvaro.koopasistent.data.Agentura;
import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.tool.MapTool;
import cz.fenvaro.koopasistent.tool.NaviListTool;
import cz.fenvaro.koopasistent.tool.NetworkStateReceiver;
import cz.fenvaro.koopasistent.tool.PanelNoLocProviderError;
import cz.fenvaro.koopasistent.tool.PobockaKrajFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PobockyActivity extends SimpleListActivity  implements LocationListener
{
	private GuidePage page;
	private NaviListTool naviListTool;
	private Button bGps;
	private LocationManager lm;
	private PanelNoLocProviderError panelNoLocProviderError;
	private MapTool mapTool;
	/**
	 * The flags start as if everything works, so the panel stays hidden until a callback or
	 * broadcast reports otherwise.
	 */
	private boolean enabledGpsProvider = true;
	private boolean enabledNetworkProvider = true;
	private IntentFilter networkStateChangedFilter;
	private NetworkStateReceiver networkStateIntentReceiver;
	private boolean airplaneModeEnabled = false;
	private boolean connected = true;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	setPageId(R.id.button_moje_koop);
    	page = new GuidePage(R.string.pobocky_kooperativy, R.layout.partial_pobocky_koop);
    	super.onCreate(savedInstanceState);
    	
        ListView listView = (ListView) findViewById(R.id.inner_list);
        NaviListTool.addHeader(getLayoutInflater(), listView, R.layout.partial_pobocky_koop_head);
        
        bGps = (Button) findViewById(R.id.button_gps);
        if (bGps != null)
		{
        	this.bGps.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					final Intent intentpobockaSeznam = new Intent(v.getContext(), PobockySeznamActivity.class);
					// Casting null to Serializable selects the Serializable overload of putExtra,
					// so the list activity receives an explicit null filter instead of a region.
					intentpobockaSeznam.putExtra(Sx.EXTRA_POBOCKA_KRAJ_FILTER, (Serializable)null);
					Sx.startActivity(v.getContext(), intentpobockaSeznam);
				}
			});
		}
        
        List<ActivityNaviItem> naviItems = new ArrayList<ActivityNaviItem>();
        // One row per map entry: the key becomes the filter's region key, and the name serves both
        // as the row label and as the filter name. Row order follows the map's iteration order.
        for (Map.Entry<String, Agentura> agentura :  Sx.getAgentury().entrySet())
		{
	        ActivityNaviItem activityNaviItem = new ActivityNaviItem(agentura.getValue().getName(), PobockySeznamActivity.class);
	        Bundle bundle = new Bundle();
			bundle.putSerializable(Sx.EXTRA_POBOCKA_KRAJ_FILTER, new PobockaKrajFilter(agentura.getKey(), agentura.getValue().getName()));
			activityNaviItem.setExtras(bundle);
			naviItems.add(activityNaviItem );
		}
        naviListTool = new NaviListTool(this);
        naviListTool.setAdapterWithHeader(this, listView,  naviItems, R.layout.list_menu_item);
        
        lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        
        panelNoLocProviderError = new PanelNoLocProviderError(this);
        panelNoLocProviderError.setViews(bGps);
        panelNoLocProviderError.setVisible(false);
        panelNoLocProviderError.setVisibleGap(true);
        
        networkStateChangedFilter = new IntentFilter();
	    networkStateChangedFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	    // Airplane mode is also watched, because it makes network-based location unusable even
	    // when that provider is enabled.
	    networkStateChangedFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);  
	    networkStateIntentReceiver = new NetworkStateReceiver() 
		{
			@Override
			public void disconnected() 
			{
				connected = false;
        		processErrorPanel();
			}

			@Override
			public void connected() 
			{
				connected = true;
        		processErrorPanel();
			}

			@Override
			public void airplaneModeEnabled() 
			{
				airplaneModeEnabled = true;
        		processErrorPanel();			
			}

			@Override
			public void airplaneModeDisabled() 
			{
				airplaneModeEnabled = false;
        		processErrorPanel();				
			}
		};
    }
    
	@Override
	public void onResume()
	{
		super.onResume();
		// On every resume the panel is hidden and its text reset, and the provider flags are
		// re-read directly because callbacks sent while paused were missed. connected and
		// airplaneModeEnabled keep their last values until the receiver reports again.
		panelNoLocProviderError.setVisible(false);
		panelNoLocProviderError.setText(getString(R.string.pro_zobrazeni_pobocek_podle_vzdalenosti_));
		MapTool.requestLocationUpdatesForGPSStatus(lm, this);
		MapTool.requestLocationUpdatesForNetworkProviderStatus(lm, this);
		
		enabledGpsProvider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		enabledNetworkProvider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		
		this.registerReceiver(networkStateIntentReceiver, networkStateChangedFilter);
	}
		
    @Override
    public void onPause()
    {
    	lm.removeUpdates(this);
        this.unregisterReceiver(this.networkStateIntentReceiver);
        super.onPause();
    }
    
	@Override
	public GuidePage getPage() 
	{ 
		return page;
	}

	@Override
	public void onLocationChanged(Location location) 
	{
		// Any location fix shows that location works, so both flags are set and the panel is
		// hidden without checking which provider sent it.
		enabledGpsProvider = true;
		enabledNetworkProvider = true;
		panelNoLocProviderError.setVisible(false);
	}

	@Override
	public void onProviderDisabled(String provider) 
	{
		processProvider(false, provider);
	}

	@Override
	public void onProviderEnabled(String provider) 
	{
		processProvider(true, provider);
	}
	
	private void processProvider(boolean enabled, String provider)
	{
		// The enabled argument is not used; both providers are queried again instead. A null
		// provider leaves the flags unchanged, and the panel is still recomputed.
		if(provider != null)
		{
			enabledGpsProvider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
			enabledNetworkProvider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		}
		processErrorPanel();
	}
	
	private void processErrorPanel()
	{
		// The panel shows only when GPS is off and network location is also unusable. For example,
		// with GPS off, the network provider on and a connection present, it is hidden; turning on
		// airplane mode then shows it.
		if(!enabledGpsProvider && (!enabledNetworkProvider || !connected || airplaneModeEnabled) ) panelNoLocProviderError.setVisible(true);
		else panelNoLocProviderError.setVisible(false);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) 
	{
		//Not used
	}
	
}
