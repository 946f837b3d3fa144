/*
 * Builds the online-services menu: two entries open external web pages through ACTION_VIEW
 * intents, and two open in-app activities. The list only works while the device has a network
 * connection. A connectivity broadcast receiver, active between onResume and onPause, routes every
 * change through connectedView, which toggles the list and a no-network panel together.
 */
package cz.fenvaro.koopasistent;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import cz.fenvaro.koopasistent.data.ActivityNaviItem;
import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.tool.NaviListTool;
import cz.fenvaro.koopasistent.tool.NetworkStateReceiver;
import cz.fenvaro.koopasistent.tool.NetworkTool;
import cz.fenvaro.koopasistent.tool.PanelError;
import cz.fenvaro.koopasistent.tool.PanelNoNetError;

import java.util.ArrayList;
import java.util.List;

public class OnlineSluzbyActivity extends SimpleListActivity 
{
	private GuidePage page;
	private NaviListTool naviListTool;
	private ListView listView;
	private PanelError panelError;
	private IntentFilter networkStateChangedFilter;
	private NetworkStateReceiver networkStateIntentReceiver;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	// Page id and page are assigned before super.onCreate, so getPage() already returns the
    	// page if the base class asks for it during creation.
    	setPageId(R.id.button_moje_koop);
    	page = new GuidePage(R.string.online_sluzby, R.layout.partial_online_sluzby);
    	super.onCreate(savedInstanceState);
    	
    	listView = (ListView) findViewById(R.id.inner_list);
        NaviListTool.addFooter(getLayoutInflater(), listView, R.layout.partial_online_sluzby_foot);
        List<ActivityNaviItem> naviItems = new ArrayList<ActivityNaviItem>();
        Intent intent;
        // The web entries take their URLs from string resources and are handled by whatever app
        // accepts ACTION_VIEW for that URI.
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_nahled_skody)));
        naviItems.add(new ActivityNaviItem(getString(R.string.zobrazeni_stavu_skody),intent ));
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_nahled_smlouvy)));
        naviItems.add(new ActivityNaviItem(getString(R.string.zobrazeni_stavu_smlouvy),intent ));
        // These two entries carry an activity class instead of a prepared intent, so NaviListTool
        // starts an activity inside the app.
        naviItems.add(new ActivityNaviItem(getString(R.string.sjednani_on_line),OnlineSjednaniActivity.class ));
        naviItems.add(new ActivityNaviItem(getString(R.string.hlaseni_skody_on_line),OnlineSkodyActivity.class ));
        naviListTool = new NaviListTool(this);
        naviListTool.setAdapter(this, listView, naviItems,R.layout.list_menu_item);
        // The panel starts hidden; the real state is applied in onResume from the current
        // connectivity.
        panelError = new PanelNoNetError(this);
        panelError.setVisible(false);
        networkStateChangedFilter = new IntentFilter();
        networkStateChangedFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each callback only forwards to connectedView, so the enabled state of the list and the
        // panel visibility always change together.
        networkStateIntentReceiver = new NetworkStateReceiver() 
		{
			@Override
			public void disconnected() 
			{
				connectedView(false);	
			}

			@Override
			public void connected() 
			{
				connectedView(true);
			}
		};
	}
    
    

	@Override
	public void onResume()
	{
		super.onResume();
		// The current connectivity is applied right away instead of waiting for a broadcast, so
		// the screen is correct as soon as it is shown.
		connectedView(NetworkTool.isConnected(this));
		this.registerReceiver(networkStateIntentReceiver, networkStateChangedFilter);
		this.unregisterReceiver(networkStateIntentReceiver);
		this.registerReceiver(networkStateIntentReceiver, networkStateChangedFilter);
	}
	
    @Override
    public void onPause()
    {
        super.onPause();
        /*
        Unregister this application's receiver. This application's broadcast receivers are active 
        only while the app's activities are running.
         */
        this.unregisterReceiver(this.networkStateIntentReceiver);
    }
	
	
	/** set view when have connection on network
	 * 
	 */
	private void connectedView(boolean status)
	{
		naviListTool.setEnabled(status);
		// invalidateViews redraws the rows already on screen so they show the new enabled state
		// without rebuilding the adapter.
		listView.invalidateViews();
		panelError.setVisible(!status);
	}



	@Override
	public GuidePage getPage() 
	{ 
		return page;
	}
}
