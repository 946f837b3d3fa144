/*
 * Shows one embassy's details, taken from the MspDTO in the intent extras, and offers three
 * actions: call, show on map and navigate. onCreate builds the two error panels, the network
 * receiver and the location manager. onResume fills the texts, wires the buttons and registers for
 * network and location-provider changes; onPause removes both registrations. The network and GPS
 * state are kept in two flags. Each change handler updates its flag and then calls
 * visibleErrorPanels, which decides which panel and which buttons are shown.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cz.fenvaro.koopasistent.data.AmbasadaDTO;
import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.data.MspDTO;
import cz.fenvaro.koopasistent.enumerations.MapModeEnum;
import cz.fenvaro.koopasistent.tool.MapTool;
import cz.fenvaro.koopasistent.tool.NetworkStateReceiver;
import cz.fenvaro.koopasistent.tool.NetworkTool;
import cz.fenvaro.koopasistent.tool.PanelNoLocProviderError;
import cz.fenvaro.koopasistent.tool.PanelNoNetError;

/**
 * Serves as its own LocationListener only to learn when a provider is switched on or off; position
 * updates are ignored.
 */
public class AmbasadaActivity extends SimpleActivity implements LocationListener {

    /** gui element **/
    private Button bUkazatNaMape;
    private Button bNavigovat;
    private PanelNoNetError panelNoNetError;
    private PanelNoLocProviderError panelNoLocProviderError;

    /** gps **/
    private LocationManager locationManager;

    /** network state receiver **/
    private IntentFilter networkStateChangedFilter;
    private NetworkStateReceiver networkStateIntentReceiver;

    /** enable / disable service **/
    private boolean connectedOrConnecting;
    /**
     * Both flags are read from the live state in onResume and then changed by the receiver and
     * provider callbacks; visibleErrorPanels reads only these two.
     */
    private boolean gpsEnabled;

    /** data **/
    private MspDTO msp;
    /**
     * The click listeners read this field when they are tapped, not when they are created, so they
     * act on whatever onResume stored last.
     */
    private AmbasadaDTO item;

    private GuidePage page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The page id is stored in the application object and the page is built before the
        // superclass onCreate runs, so setup done there can already read both.
        setPageId(R.id.button_moje_koop);
        page = new GuidePage(R.string.ambasada, R.layout.partial_ambasada);

        super.onCreate(savedInstanceState);

        /** panels **/
        panelNoNetError = new PanelNoNetError(this);
        panelNoNetError.setVisible(false);
        panelNoLocProviderError = new PanelNoLocProviderError(this);
        panelNoLocProviderError.setVisible(false);

        /** receiver network state **/
        networkStateChangedFilter = new IntentFilter();
        networkStateChangedFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The callbacks only update the flag and redraw the panels; the receiver is registered in
        // onResume and unregistered in onPause.
        networkStateIntentReceiver = new NetworkStateReceiver() {

            @Override
            public void connected() {
                connectedOrConnecting = true;
                visibleErrorPanels();
            }

            @Override
            public void disconnected() {
                connectedOrConnecting = false;
                visibleErrorPanels();
            }
        };

        /** gps manager **/
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The extras are read on every resume, so the texts and listeners are set again each time
        // the screen comes back.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            msp = (MspDTO) extras.getSerializable(Sx.EXTRA_MSP_DTO);
            if (msp != null) {
                item = msp.getAmbasada();
            }

            TextView tv;

            tv = (TextView) findViewById(R.id.text_ambasada_nadpis);
            if (tv != null) {
                tv.setText(item.getStat());
            }

            tv = (TextView) findViewById(R.id.text_ambasada_short_name);
            if (tv != null) {
                tv.setText(item.getShortName());
            }

            tv = (TextView) findViewById(R.id.text_ambasada_adresa);
            if (tv != null) {
                tv.setText(item.getAdresa());
            }

            tv = (TextView) findViewById(R.id.text_ambasada_poznamka);
            if (tv != null) {
                String poznamka = item.getPoznamka();
                // isEmpty is true for both a null note and an empty one; in either case the view
                // is removed from the layout rather than left blank.
                if (TextUtils.isEmpty(poznamka)) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setText(poznamka);
                }
            }

            Button btn = (Button) findViewById(R.id.button_call);
            if (btn != null) {
                btn.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is sent as a tel: URI, so a stored number 123 becomes tel:123
                        // before Sx.call gets it.
                        Sx.call(v.getContext(), Uri.parse("tel:" + item.getTelefon()));
                    }
                });
            }

            bUkazatNaMape = (Button) findViewById(R.id.button_ukazat_na_mape);
            if (bUkazatNaMape != null) {
                bUkazatNaMape.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showOnMap(item);
                    }
                });
            }

            bNavigovat = (Button) findViewById(R.id.button_navigovat_na_ambasadu);
            if (bNavigovat != null) {
                bNavigovat.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URI puts latitude before longitude, separated by a comma: 50.5 and
                        // 14.25 give google.navigation:ll=50.5,14.25.
                        Intent navigationIntent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("google.navigation:ll=" + item.getLatitude() + ","
                                        + item.getLongitude()));
                        Sx.startActivity(v.getContext(), navigationIntent);
                    }
                });
            }

        } // if extras != null


        /** gps register handler */
        MapTool.requestLocationUpdatesForGPSStatus(locationManager, this);

        /** register network state receiver **/
        registerReceiver(networkStateIntentReceiver, networkStateChangedFilter);
        unregisterReceiver(networkStateIntentReceiver);
        /** register network state receiver2 **/
        registerReceiver(networkStateIntentReceiver, networkStateChangedFilter);

        // The current state is read directly, so the panels are right as soon as the screen
        // resumes, even before any broadcast or provider callback arrives.
        connectedOrConnecting = NetworkTool.isConnectedOrConnecting(this);
        gpsEnabled = MapTool.isGpsProviderEnabled(this);
        visibleErrorPanels();

    }


    @Override
    public void onPause() {

        /** gps remove handler */
        locationManager.removeUpdates(this);
        /** unregister network state receiver **/
        unregisterReceiver(networkStateIntentReceiver);

        super.onPause();
    }


    /**
     * Passes the embassy object itself, together with the AMBASADA map mode, so that the map
     * screen knows what to show.
     */
    private void showOnMap(AmbasadaDTO ambasada) {
        Intent intent = new Intent(this, SimpleBigMapActivity.class);
        intent.putExtra(Sx.EXTRA_MAP_MODE, MapModeEnum.AMBASADA);
        intent.putExtra(Sx.EXTRA_AMBASADA_DTO, ambasada);
        Sx.startActivity(this, intent);
    }


    @Override
    public GuidePage getPage() {
        return page;
    }


    /** GPS handlers ***************/

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Any provider switch reported to this listener changes gpsEnabled and redraws at once.
     */
    @Override
    public void onProviderDisabled(String provider) {
        gpsEnabled = false;
        this.visibleErrorPanels();
    }

    @Override
    public void onProviderEnabled(String provider) {
        gpsEnabled = true;
        this.visibleErrorPanels();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }


    /**
     * The panels' texts are set again on every call, and then one of three layouts is chosen from
     * the two flags.
     */
    private void visibleErrorPanels() {

        panelNoNetError.setText(getString(R.string.pro_moznost_zobrazeni_na_mape_));
        panelNoLocProviderError.setText(getString(R.string.pro_moznost_zobrazeni_navigace_));

        // With both network and GPS available, neither panel is shown and both buttons are
        // visible.
        if (connectedOrConnecting && gpsEnabled) {

            panelNoNetError.setVisible(false);
            bUkazatNaMape.setVisibility(View.VISIBLE);
            panelNoLocProviderError.setVisible(false);
            bNavigovat.setVisibility(View.VISIBLE);

        } else {

            // A missing network takes priority. When both are off, only the network panel is shown
            // and both buttons are hidden, so the two panels never appear together.
            if (!connectedOrConnecting) {

                panelNoNetError.setVisible(true);
                bUkazatNaMape.setVisibility(View.GONE);
                panelNoLocProviderError.setVisible(false);
                bNavigovat.setVisibility(View.GONE);

            } else if (!gpsEnabled) {

                // The network is up but GPS is off, so the map button stays, navigation is hidden
                // and the location panel is shown.
                panelNoNetError.setVisible(false);
                bUkazatNaMape.setVisibility(View.VISIBLE);
                panelNoLocProviderError.setVisible(true);
                bNavigovat.setVisibility(View.GONE);

            }
        }

    }

}
