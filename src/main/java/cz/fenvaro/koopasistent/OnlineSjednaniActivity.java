/*
 * Lists five web links for arranging insurance online, each opening a URL from string resources
 * with ACTION_VIEW, and disables them while the device is offline. onCreate builds the rows, a
 * hidden no-network panel and a connectivity receiver. onResume applies the current connection
 * state and registers the receiver, and onPause unregisters it. The list and the panel therefore
 * follow network changes only while the screen is in front.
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

public class OnlineSjednaniActivity extends SimpleListActivity {

	private GuidePage page = null;
	private NetworkStateReceiver networkStateIntentReceiver;
	private IntentFilter networkStateChangedFilter;
	private ListView listView;
	private PanelError panelError;
	private NaviListTool naviListTool;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setPageId(R.id.button_moje_koop);
		page = new GuidePage(R.string.sjednani_on_line,
				R.layout.partial_online);
		super.onCreate(savedInstanceState);

		listView = (ListView) findViewById(R.id.inner_list);
		NaviListTool.addFooter(getLayoutInflater(), listView,
				R.layout.partial_online_sjednani_foot);

		List<ActivityNaviItem> items = new ArrayList<ActivityNaviItem>();

		// Each row wraps a prebuilt Intent rather than an activity class; the title and the URL
		// come from paired string resources.
		Intent intentCestovniPojisteni = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_sjednani_onlline_cestovni_pojisteni)));
		items.add(new ActivityNaviItem (getString(R.string.url_ext_sjednani_onlline_cestovni_pojisteni_title), intentCestovniPojisteni));
		
		Intent intentPovinneRuceni = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_sjednani_onlline_povinne_ruceni)));
		items.add(new ActivityNaviItem (getString(R.string.url_ext_sjednani_onlline_povinne_ruceni_title), intentPovinneRuceni));

		Intent intentPojisteniDomacnosti = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_sjednani_onlline_pojisteni_domacnosti)));
		items.add(new ActivityNaviItem (getString(R.string.url_ext_sjednani_onlline_pojisteni_domacnosti_title), intentPojisteniDomacnosti));

		Intent intentPojisteniDomu = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_sjednani_onlline_pojisteni_domu_a_bytu)));
		items.add(new ActivityNaviItem (getString(R.string.url_ext_sjednani_onlline_pojisteni_domu_a_bytu_title), intentPojisteniDomu));
		
		Intent intentPojisteniJednotek = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ext_sjednani_onlline_pojisteni_bytove_a_nebytove_jednotky_online)));
		items.add(new ActivityNaviItem (getString(R.string.url_ext_sjednani_onlline_pojisteni_bytove_a_nebytove_jednotky_online_title), intentPojisteniJednotek));
		
		naviListTool = new NaviListTool(this);
		naviListTool.setAdapter(this, listView, items,
				R.layout.list_menu_item_online);

		// The panel starts hidden with no gap; connectedView shows it whenever the connection is
		// down.
		panelError = new PanelNoNetError(this);
		panelError.setVisible(false);
		panelError.setVisibleGap(false);

		networkStateChangedFilter = new IntentFilter();
		networkStateChangedFilter
				.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Connectivity broadcasts reach connectedView through connected and disconnected.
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

		// The current state is applied first, so the screen is right even if no broadcast arrives
		// after registering.
		connectedView(NetworkTool.isConnected(this));

		// This register, unregister, register sequence leaves one active registration, and the
		// single unregister in onPause removes it.
		registerReceiver(networkStateIntentReceiver, networkStateChangedFilter);
		unregisterReceiver(networkStateIntentReceiver);
		registerReceiver(networkStateIntentReceiver, networkStateChangedFilter);
	}

	@Override
	public void onPause() {
		super.onPause();

		unregisterReceiver(networkStateIntentReceiver);
	}

	/**
	 * Enables or disables the rows through the list tool and forces the list to redraw so the rows
	 * show the new state. The error panel is visible exactly when connected is false.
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
