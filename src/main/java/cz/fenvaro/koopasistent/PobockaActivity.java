/*
 * Shows the details of one branch, taken from the launching intent as a serialized PobockaDTO: id,
 * address, accessibility and Wi-Fi icons, daily opening hours and a call button. Two further
 * buttons either show the branch on the in-app map or start external turn-by-turn navigation.
 * Their visibility depends on two flags: connectedOrConnecting, set by a connectivity receiver,
 * and gpsEnabled, set by this activity's own LocationListener provider callbacks. Both flags are
 * re-read in onResume, and the receiver and location updates are dropped in onPause.
 * visibleErrorPanels combines the flags into one button and panel state.
 */
package cz.fenvaro.koopasistent;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.data.PobockaDTO;
import cz.fenvaro.koopasistent.enumerations.MapModeEnum;
import cz.fenvaro.koopasistent.tool.MapTool;
import cz.fenvaro.koopasistent.tool.NetworkStateReceiver;
import cz.fenvaro.koopasistent.tool.NetworkTool;
import cz.fenvaro.koopasistent.tool.PanelNoLocProviderError;
import cz.fenvaro.koopasistent.tool.PanelNoNetError;

public class PobockaActivity extends SimpleActivity implements LocationListener
{
	private Button bUkazatNaMape;
	private Button bNavigovat;
    private GuidePage page;
    private PobockaDTO pobocka;
    private PanelNoNetError panelNoNetError;
    private PanelNoLocProviderError panelNoLocProviderError;
    private IntentFilter networkStateChangedFilter;
    private NetworkStateReceiver networkStateIntentReceiver;
    private boolean connectedOrConnecting;
    private LocationManager lm;
    private boolean gpsEnabled;
    

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	setPageId(R.id.button_moje_koop);
    	page = new GuidePage(R.string.detail_pobocky, R.layout.partial_pobocka);
    	super.onCreate(savedInstanceState);
    	 
    	// If the intent has no extras, pobocka stays null and the whole detail block below is
    	// skipped, leaving the layout's default content.
    	initPobocka();
        
        if(pobocka != null )
        {
        	TextView tidPobocka =(TextView) findViewById(R.id.text_pobocka_id);
	        if(tidPobocka != null) tidPobocka.setText(pobocka.getId());
	        tidPobocka =(TextView) findViewById(R.id.adresa);
	        if(tidPobocka != null) tidPobocka.setText(pobocka.getShortDescr());
	        ImageView tidPobockaIco =(ImageView) findViewById(R.id.ico_bezbarier);
	        // GONE rather than INVISIBLE, so a missing feature icon takes no space in the row.
	        if(tidPobockaIco != null) tidPobockaIco.setVisibility(pobocka.isBezBarier()?View.VISIBLE:View.GONE);
	        tidPobockaIco =(ImageView) findViewById(R.id.ico_wifi);
	        if(tidPobockaIco != null) tidPobockaIco.setVisibility(pobocka.isWifi()?View.VISIBLE:View.GONE);
	        Button button_call = (Button) findViewById(R.id.button_call);
	    	if(button_call != null)
	    	{
	    		button_call.setOnClickListener(new OnClickListener() 
				{
					public void onClick(View v) 
					{
						// The country prefix is added here, so the stored number is the national
						// part only; for example a stored "123456789" dials "tel:+420123456789".
						Sx.call(v.getContext(),Uri.parse("tel:+420" + pobocka.getTelefon()));
					}
				});
	    	}
	        tidPobocka =(TextView)findViewById(R.id.text_pondeli);
	        tidPobocka.setText(pobocka.getPo());
	        tidPobocka =(TextView)findViewById(R.id.text_utery);
	        tidPobocka.setText(pobocka.getUt());
	        tidPobocka =(TextView)findViewById(R.id.text_streda);
	        tidPobocka.setText(pobocka.getSt());
	        tidPobocka =(TextView)findViewById(R.id.text_ctvrtek);
	        tidPobocka.setText(pobocka.getCt());
	        tidPobocka =(TextView)findViewById(R.id.text_patek);
	        tidPobocka.setText(pobocka.getPa());
	        tidPobocka =(TextView)findViewById(R.id.text_sobota);
	        tidPobocka.setText(pobocka.getSo());
	        tidPobocka =(TextView)findViewById(R.id.text_nedele);
	        tidPobocka.setText(pobocka.getNe());
	        
	        bUkazatNaMape = (Button) findViewById(R.id.button_ukazat_na_mape);
	        if (bUkazatNaMape != null)
			{
	        	bUkazatNaMape.setOnClickListener(new OnClickListener()
	    		{	
	    			public void onClick(View view)
	    			{
	    				showOnMap();
	    			}
	    		});
			}
	        
	        bNavigovat = (Button) findViewById(R.id.button_navigovat_na_pobocku);
	        if (bNavigovat != null)
			{
	        	bNavigovat.setOnClickListener(new OnClickListener()
	    		{	
	    			public void onClick(View view)
	    			{
	    				// The DTO is read again from the intent before the navigation URI is built
	    				// from its coordinates.
	    				initPobocka();
	    			   	// Coordinates are stored as integer microdegrees; dividing by GEO_1E6 gives
	    			   	// decimal degrees, e.g. 50087000 becomes 50.087.
	    			   	String geoString = "google.navigation:ll=" + pobocka.getLatitude()/Sx.GEO_1E6 + "," + pobocka.getLongitude()/Sx.GEO_1E6;
	    			   	Uri uri = Uri.parse(geoString);
	    			   	Intent i = new Intent(Intent.ACTION_VIEW, uri);
	    			   	Sx.startActivity(view.getContext(), i);
	    			}
	    		});
			}   	
        }
        
        // Both panels start hidden; visibleErrorPanels sets their real state once onResume has
        // read the network and GPS state.
        panelNoNetError = new PanelNoNetError(this);
        panelNoNetError.setVisible(false);
        panelNoNetError.setViews(bUkazatNaMape);
        
        panelNoLocProviderError = new PanelNoLocProviderError(this);
        panelNoLocProviderError.setVisible(false);
        panelNoLocProviderError.setViews(bNavigovat);
        
		networkStateChangedFilter = new IntentFilter();
	    networkStateChangedFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	    networkStateIntentReceiver = new NetworkStateReceiver() 
		{
			@Override
			public void disconnected() 
			{
				connectedOrConnecting = false;
				visibleErrorPanels();
			}

			@Override
			public void connected() 
			{
				connectedOrConnecting = true;
				visibleErrorPanels();
			}
		};
		
		// The manager is kept so that onResume can request updates with this activity as the
		// listener and onPause can remove them.
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }
		
    @Override
    public void onResume()
    {
        super.onResume();
        initPobocka();
        // Location updates are requested only so that the provider enable and disable callbacks
        // arrive; the fixes themselves are ignored in onLocationChanged.
        MapTool.requestLocationUpdatesForGPSStatus(lm, this);
        this.registerReceiver(networkStateIntentReceiver, networkStateChangedFilter);
		this.unregisterReceiver(networkStateIntentReceiver);
		this.registerReceiver(networkStateIntentReceiver, networkStateChangedFilter);
		// Both flags are read fresh here because broadcasts and provider callbacks sent while
		// paused are not received, as the receiver and listener are removed in onPause.
		connectedOrConnecting = NetworkTool.isConnectedOrConnecting(this);
		gpsEnabled = MapTool.isGpsProviderEnabled(this);
		visibleErrorPanels();
    }

    @Override
    public void onPause()
    {
        // Stops the provider callbacks so that visibleErrorPanels is not called while the activity
        // is paused.
        lm.removeUpdates(this);
        this.unregisterReceiver(this.networkStateIntentReceiver);
        super.onPause();
    }
	
    private void initPobocka()
    {
    	// pobocka is overwritten only when extras exist; otherwise it keeps its previous value.
    	Bundle extras = getIntent().getExtras(); 
    	if(extras !=null)
    	{
    		pobocka = (PobockaDTO)extras.getSerializable(Sx.EXTRA_POBOCKA_DTO);
    	}
    }

	@Override
	public GuidePage getPage() 
	{ 
		return page;
	}
	
	private void showOnMap()
	{
		initPobocka();
		final Intent intent = new Intent(this, SimpleBigMapActivity.class);
		// The map mode tells SimpleBigMapActivity to show this single branch, which is passed with
		// it in the same intent.
		intent.putExtra(Sx.EXTRA_MAP_MODE, MapModeEnum.POBOCKA);
		intent.putExtra(Sx.EXTRA_POBOCKA_DTO,pobocka); 
		Log.i(Sx.TAG,"1 pobocka " + pobocka.getShortDescr());	
		Sx.startActivity(this, intent);
	}

	@Override
	public void onProviderDisabled(String provider) 
	{
		// The provider name is not checked, so any provider reported as disabled to this listener
		// clears gpsEnabled.
		gpsEnabled = false;
		visibleErrorPanels();	
	}

	@Override
	public void onProviderEnabled(String provider) 
	{
		gpsEnabled = true;
		visibleErrorPanels();	
	}
	
	@Override
	public void onLocationChanged(Location location) 
	{
		//Not used
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) 
	{
		//Not used
	}
	
	
	private void visibleErrorPanels()
	{
		// The panel texts are set on every call, so both panels always show the map and navigation
		// messages whatever state triggered the call.
		panelNoNetError.setText(getString(R.string.pro_moznost_zobrazeni_na_mape_));
		panelNoLocProviderError.setText(getString(R.string.pro_moznost_zobrazeni_navigace_));
		
		// Missing network takes priority over missing GPS: with no network both buttons are hidden
		// and only the no-network panel shows, even if GPS is also off. With network but GPS off,
		// the map button stays and only navigation is replaced by the location panel.
		if(connectedOrConnecting && gpsEnabled)
		{
			panelNoNetError.setVisible(false);
			bUkazatNaMape.setVisibility(View.VISIBLE);
			panelNoLocProviderError.setVisible(false);
			bNavigovat.setVisibility(View.VISIBLE);
		}
		else if (!connectedOrConnecting)
		{
			panelNoNetError.setVisible(true);
			bUkazatNaMape.setVisibility(View.GONE);
			panelNoLocProviderError.setVisible(false);
			bNavigovat.setVisibility(View.GONE);
		}
		else if(!gpsEnabled)
		{
			panelNoNetError.setVisible(false);
			bUkazatNaMape.setVisibility(View.VISIBLE);
			panelNoLocProviderError.setVisible(true);
			bNavigovat.setVisibility(View.GONE);
		}
	}
}
