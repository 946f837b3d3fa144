/*
 * Lists seven web links for reporting a claim online, each opening a URL from string resources
 * with ACTION_VIEW, and disables them while offline. onCreate builds the rows, a hidden no-network
 * panel and a connectivity receiver. onResume applies the current connection state and registers
 * the receiver, and onPause unregisters it. Network changes update the list and the panel only
 * between resume and pause.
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

public class OnlineSkodyActivity extends SimpleListActivity {

	private GuidePage page = null;
	private NetworkStateReceiver networkStateIntentReceiver;
	private IntentFilter networkStateChangedFilter;
	private ListView listView;
	private PanelError panelError;
	private NaviListTool naviListTool;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setPageId(R.id.button_moje_koop);
		page = new GuidePage(R.string.hlaseni_skody_on_line,
				R.layout.partial_online);
		super.onCreate(savedInstanceState);

		listView = (ListView) findViewById(R.id.inner_list);
		NaviListTool.addFooter(getLayoutInflater(), listView,
				R.layout.partial_online_foot);

		// Rows appear in the order of the adds below. Each title and URL come from a pair of
		// string resources, and the title's name ends in _title.
		List<ActivityNaviItem> items = new ArrayList<ActivityNaviItem>();

		Intent intentPovinne = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_hlaseni_skody_z_povinneho_ruceni)));
		items.add(new ActivityNaviItem (getString(R.string.url_ext_hlaseni_skody_z_povinneho_ruceni_title), intentPovinne));
		
		Intent intentHavarijni = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_hlaseni_skody_z_havarijniho_pojisteni)));
		items.add(new ActivityNaviItem (getString(R.string.url_ext_hlaseni_skody_z_havarijniho_pojisteni_title), intentHavarijni));

		Intent intentSkla = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_hlaseni_skody_z_pojisteni_skel_na_vozidle)));
		items.add(new ActivityNaviItem (getString(R.string.url_ext_hlaseni_skody_z_pojisteni_skel_na_vozidle_title), intentSkla));

		Intent intentAutoZivel = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_hlaseni_skody_z_pojisteni_auto_zivel)));
		items.add(new ActivityNaviItem (getString(R.string.url_ext_hlaseni_skody_z_pojisteni_auto_zivel_title), intentAutoZivel));

		Intent intentNaStoPro = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_hlaseni_skody_z_pojisteni_na_sto_pro)));
		items.add(new ActivityNaviItem (getString(R.string.url_ext_hlaseni_skody_z_pojisteni_na_sto_pro_title), intentNaStoPro));

		Intent intentMajetkoveho = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_hlaseni_skody_z_majetkoveho_pojisteni)));
		items.add(new ActivityNaviItem (getString(R.string.url_ext_hlaseni_skody_z_majetkoveho_pojisteni_title), intentMajetkoveho));
		
		Intent intentOdpovednosti = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_hlaseni_skody_z_pojisteni_odpovednosti)));
		items.add(new ActivityNaviItem (getString(R.string.url_ext_hlaseni_skody_z_pojisteni_odpovednosti_title), intentOdpovednosti));
		
		naviListTool = new NaviListTool(this);
		// Rows use the small item layout. The tool is kept in a field so connectedView can enable
		// or disable them later.
		naviListTool.setAdapter(this, listView, items,
				R.layout.list_menu_item_small);

		// The panel starts hidden with no gap; connectedView shows it only while the device is
		// disconnected.
		panelError = new PanelNoNetError(this);
		panelError.setVisible(false);
		panelError.setVisibleGap(false);

		networkStateChangedFilter = new IntentFilter();
		networkStateChangedFilter
				.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver passes connectivity broadcasts to connectedView: true on connected, false
		// on disconnected.
		networkStateIntentReceiver = new NetworkStateReceiver() {

			@Override
			public void connected() {
				connectedView(true);
			}

			@Override
			public void disconnected() {
				connectedView(false);
			}

		};
	}

	@Override
	public void onResume() {
		super.onResume();

		// Applying the state before registering keeps the list correct on resume even if no
		// broadcast follows.
		connectedView(NetworkTool.isConnected(this));

		// The sequence ends with one active registration, which is what the single unregister in
		// onPause expects. Unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		registerReceiver(networkStateIntentReceiver, networkStateChangedFilter);
		unregisterReceiver(networkStateIntentReceiver);
		registerReceiver(networkStateIntentReceiver, networkStateChangedFilter);
	}

	@Override
	public void onPause() {
		// Unregistering here stops broadcasts from changing the views while the screen is not in
		// front.
		super.onPause();

		unregisterReceiver(networkStateIntentReceiver);
	}

	/**
	 * Toggles the rows through the tool and redraws the list so each row shows the new state. The
	 * error panel appears when connected is false, for example after a disconnect broadcast.
	 */
	private void connectedView(boolean connected) {
		naviListTool.setEnabled(connected);
		listView.invalidateViews();
		panelError.setVisible(!connected);
	}

	@Override
	public GuidePage getPage() {
		return page;
	}

}
