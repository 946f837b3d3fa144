/*
 * Robolectric tests drive the branch lists, branch detail, big map and position screens through
 * helpers inherited from AppTest (start, click, openRow, follow, started, idle, waitFor,
 * setOnline), then check views, started intents and map overlays. Before each test both the GPS
 * and network providers are turned on in the shadow LocationManager. Tests that want no location
 * source turn them off again before or after starting a screen, and that order decides what the
 * screen sees. Fixes are fed in through locate. One test swaps in a geocoder shadow that returns a
 * one-line address.
 */
package cz.fenvaro.koopasistent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cz.fenvaro.koopasistent.data.ActivityNaviItem;
import cz.fenvaro.koopasistent.data.PobockaDTO;
import cz.fenvaro.koopasistent.enumerations.MapModeEnum;
import cz.fenvaro.koopasistent.tool.CustomItemizedOverlay;
import cz.fenvaro.koopasistent.tool.CustomMapView;
import cz.fenvaro.koopasistent.tool.MyLocationListener;
import cz.fenvaro.koopasistent.tool.PobockaDistanceComparator;
import cz.fenvaro.koopasistent.tool.PobockaFilter;
import cz.fenvaro.koopasistent.tool.PobockyTool;

/** Position screens, branches and the big map (JOBS.md items 8, 17, 18). */
public class MapsTest extends AppTest {

    private LocationManager lm;

    @Before
    public void locationProviders() {
        // Both providers start enabled so screens find a location source; tests that need none
        // disable them afterwards.
        lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * Builds a GPS fix stamped with both the wall clock and the elapsed-realtime clock, and hands
     * it to the shadow, which passes it to registered listeners; idle() follows so assertions run
     * after the screens have reacted.
     */
    private void locate(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(location);
        idle();
    }

    /**
     * Inflates a fresh row (no convert view) straight from the adapter and reads one TextView by
     * id; the tests address branch rows from position 1, and list counts are the number of items
     * plus 2.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * The map is the first child of linear_layout_for_map; the big-map test takes child 2 of the
     * same layout as the map/satellite switch group.
     */
    private static CustomMapView map(Activity screen) {
        return (CustomMapView) ((ViewGroup) screen.findViewById(R.id.linear_layout_for_map)).getChildAt(0);
    }

    /**
     * Row 1 of the agency list is Praha. The loop opens each other region at row i + 1 and expects
     * its branch count plus 2 rows; for example, i = 4 opens row 5 and expects 2 + 2 = 4. In
     * Praha, "Praha 10" comes after "Praha 5", so branches are not in plain string order. The list
     * head is hidden.
     */
    @Test
    public void everyAgencyEntryListsItsRegionByName() {
        PobockyActivity pobocky = start(PobockyActivity.class);
        ListView agencies = (ListView) pobocky.findViewById(R.id.inner_list);
        assertEquals("Praha", ((ActivityNaviItem) agencies.getAdapter().getItem(1)).getName());
        // Branch counts per agency row, Praha first; they add up to 11, the total the all-branches
        // list shows.
        int[] branches = {3, 1, 1, 1, 2, 1, 1, 1};
        for (int i = 1; i < branches.length; i++) {
            PobockySeznamActivity region = openRow(pobocky, i + 1, PobockySeznamActivity.class);
            assertEquals(branches[i] + 2, ((ListView) region.findViewById(R.id.inner_list)).getAdapter().getCount());
        }
        PobockySeznamActivity praha = openRow(pobocky, 1, PobockySeznamActivity.class);
        ListView list = (ListView) praha.findViewById(R.id.inner_list);
        assertEquals(branches[0] + 2, list.getAdapter().getCount());
        assertEquals("Praha 1", row(list, 1, R.id.list_item_text));
        assertEquals("Praha 5", row(list, 2, R.id.list_item_text));
        assertEquals("Praha 10", row(list, 3, R.id.list_item_text));
        assertEquals(View.GONE, praha.findViewById(R.id.inner_linear_layout_head).getVisibility());
    }

    /**
     * The fix is set before the screen starts. The GPS button opens all 11 branches, nearest
     * first: Brno at 736 m, and Ústí nad Labem last, shown in km. Moving the fix to Prague
     * re-sorts the list that is already open, with no new screen, so a Praha branch takes row 1.
     * The map button passes MapModeEnum.POBOCKY as map_mode.
     */
    @Test
    public void gpsButtonListsAllBranchesByDistance() {
        locate(49.2, 16.6);
        PobockyActivity pobocky = start(PobockyActivity.class);
        click(pobocky, R.id.button_gps);
        PobockySeznamActivity all = follow(pobocky, PobockySeznamActivity.class);
        ListView list = (ListView) all.findViewById(R.id.inner_list);
        assertEquals(11 + 2, list.getAdapter().getCount());
        assertEquals("Brno", row(list, 1, R.id.list_item_text));
        assertEquals("Ukázková 3", row(list, 1, R.id.list_item_text_2));
        assertEquals("736 m", row(list, 1, R.id.list_item_distance));
        assertEquals("Ústí nad Labem", row(list, 11, R.id.list_item_text));
        assertTrue(row(list, 11, R.id.list_item_distance).endsWith(" km"));
        assertEquals(View.INVISIBLE, list.getAdapter().getView(11, null, list).findViewById(R.id.ico_wifi_mensi).getVisibility());
        locate(50.0879, 14.4255);
        assertTrue(row(list, 1, R.id.list_item_text).startsWith("Praha"));

        click(all, R.id.button_zobrazit_pobocky_na_mape);
        assertEquals(MapModeEnum.POBOCKY, started(all).getSerializableExtra("map_mode"));
    }

    /**
     * The comparator gives 0 both when neither branch has a distance and when both have 500. With
     * only one distance missing, swapping the arguments flips the sign. A new, empty PobockaFilter
     * accepts the branch.
     */
    @Test
    public void branchRulesTakeEqualOrMissingDistancesAndAnEmptyFilter() {
        PobockaDTO a = new PobockaDTO("A", "Ukázková 1", "Brno", "60200", 49195000, 16607000, "957100010", null);
        PobockaDTO b = new PobockaDTO("B", "Ukázková 2", "Brno", "60200", 49195000, 16607000, "957100011", null);
        PobockaDistanceComparator byDistance = new PobockaDistanceComparator();
        assertEquals(0, byDistance.compare(a, b));
        a.setDistance(500);
        b.setDistance(500);
        assertEquals(0, byDistance.compare(a, b));
        b.setDistance(null);
        assertEquals(-byDistance.compare(a, b), byDistance.compare(b, a));
        assertTrue(PobockyTool.check(a, new PobockaFilter()));
    }

    /**
     * With both providers off before the screen starts, branches are sorted by name (Brno, then
     * České Budějovice) and the distance field is empty.
     */
    @Test
    public void withoutLocationBranchesAreByName() {
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        PobockySeznamActivity all = start(PobockySeznamActivity.class);
        ListView list = (ListView) all.findViewById(R.id.inner_list);
        assertEquals("Brno", row(list, 1, R.id.list_item_text));
        assertEquals("České Budějovice", row(list, 2, R.id.list_item_text));
        assertEquals("", row(list, 1, R.id.list_item_distance));
    }

    /**
     * The panel appears while the screen is open once both providers go off, and it replaces the
     * GPS button. A second screen, with only the network provider back on, shows the panel again
     * after an airplane-mode broadcast with state true.
     */
    @Test
    public void noLocationSourcePanelReplacesGpsButton() {
        PobockyActivity pobocky = start(PobockyActivity.class);
        assertFalse(pobocky.findViewById(R.id.error_panel_no_loc_provider).isShown());
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        idle();
        assertTrue(pobocky.findViewById(R.id.error_panel_no_loc_provider).isShown());
        assertFalse(pobocky.findViewById(R.id.button_gps).isShown());

        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        PobockyActivity noGps = start(PobockyActivity.class);
        noGps.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        idle();
        assertTrue(noGps.findViewById(R.id.error_panel_no_loc_provider).isShown());
    }

    /**
     * Row 8 of the all-branches list opens Praha 1. The test checks weekday, Saturday and Sunday
     * hours, a call intent with the +420 number, a navigation intent to the branch coordinates,
     * and the big map centred on latitude 50.08793, which is 50087930 in microdegrees.
     */
    @Test
    public void branchDetailHoursCallMapAndNavigation() {
        PobockySeznamActivity all = start(PobockySeznamActivity.class);
        PobockaActivity praha1 = openRow(all, 8, PobockaActivity.class);
        assertEquals("Pobočka Praha 1", ((TextView) praha1.findViewById(R.id.text_pobocka_id)).getText().toString());
        assertEquals("8:00–17:00", ((TextView) praha1.findViewById(R.id.text_pondeli)).getText().toString());
        assertEquals("9:00–12:00", ((TextView) praha1.findViewById(R.id.text_sobota)).getText().toString());
        assertEquals("zavřeno", ((TextView) praha1.findViewById(R.id.text_nedele)).getText().toString());
        click(praha1, R.id.button_call);
        assertIntent(started(praha1), Intent.ACTION_CALL, "tel:+420957100001");
        click(praha1, R.id.button_navigovat_na_pobocku);
        assertIntent(started(praha1), Intent.ACTION_VIEW, "google.navigation:ll=50.08793,14.425524");
        click(praha1, R.id.button_ukazat_na_mape);
        SimpleBigMapActivity map = follow(praha1, SimpleBigMapActivity.class);
        assertEquals(50087930, map(map).getMapCenter().getLatitudeE6());
    }

    /**
     * Offline, the first branch from the asset list, passed as the "PobockaDTO" extra, shows the
     * no-network panel and hides both the map and the navigation buttons.
     */
    @Test
    public void branchDetailPanelsWhenOffline() {
        setOnline(false);
        PobockaDTO pobocka = Sx.getPobockyList(RuntimeEnvironment.getApplication().getAssets()).get(0);
        PobockaActivity detail = start(PobockaActivity.class, new Intent().putExtra("PobockaDTO", pobocka));
        assertTrue(detail.findViewById(R.id.error_panel_no_net).isShown());
        assertFalse(detail.findViewById(R.id.button_ukazat_na_mape).isShown());
        assertFalse(detail.findViewById(R.id.button_navigovat_na_pobocku).isShown());
    }

    /**
     * In AMBASADY mode the test waits for 51 overlays. Child 1 of the switch group turns satellite
     * on and takes the pressed satellite drawable; child 0 turns it off.
     */
    @Test
    public void bigMapPutsMarkersAndSwitchesToSatellite() throws Exception {
        SimpleBigMapActivity big = start(SimpleBigMapActivity.class, new Intent().putExtra("map_mode", MapModeEnum.AMBASADY));
        CustomMapView map = map(big);
        waitFor(() -> map.getOverlays().size() == 51);
        ViewGroup switches = (ViewGroup) ((ViewGroup) big.findViewById(R.id.linear_layout_for_map)).getChildAt(2);
        switches.getChildAt(1).performClick();
        assertTrue(map.isSatellite());
        assertEquals(R.drawable.btn_map_satelite_pressed, shadowOf(switches.getChildAt(1).getBackground()).getCreatedFromResId());
        switches.getChildAt(0).performClick();
        assertFalse(map.isSatellite());
    }

    /**
     * Collecting AsyncTask work instead of running it lets the test check that running the
     * background part alone still leaves 1 overlay, and that the 11 branch markers (12 overlays)
     * appear only after idle() runs the main-thread part. The invalidation flag is cleared first,
     * so wasInvalidated proves that the loading redrew the map.
     */
    @Test
    public void tapOnABranchMarkerShowsItsAddress() throws Exception {
        List<Runnable> background = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        PobockyMapaActivity mapa = start(PobockyMapaActivity.class);
        CustomMapView map = map(mapa);
        shadowOf(map).clearWasInvalidated();
        background.forEach(Runnable::run);
        assertEquals(1, map.getOverlays().size());
        idle();
        assertEquals(1 + 11, map.getOverlays().size());
        assertTrue(shadowOf(map).wasInvalidated());
        // The map needs a size before its projection can turn the marker's point into pixels.
        map.layout(0, 0, 480, 400);
        CustomItemizedOverlay marker = (CustomItemizedOverlay) map.getOverlays().get(4);
        OverlayItem item = marker.getItem(0);
        map.getController().animateTo(item.getPoint());
        map.getController().setZoom(16);
        Point p = map.getProjection().toPixels(item.getPoint(), null);
        // The tap is an ACTION_UP 5 pixels above the marker's point; it must open a dialog whose
        // message is that item's snippet.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(item.getSnippet(), shadowOf(dialog).getMessage().toString());
        click(mapa, R.id.button_zobrazit_pobocky_v_seznamu);
        follow(mapa, PobockySeznamActivity.class);
    }

    /**
     * The fix 50.0875, 14.4213 is shown in degrees and decimal minutes: 0.0875 × 60 = 5.25 gives N
     * 50° 05.25000', and 0.4213 × 60 = 25.278 gives E 14° 25.27800'. The map centres on 50087500.
     * With no geocoder shadow, the address field ends up with the not-found text.
     */
    @Test
    public void towingShowsPositionAfterAFixAndCalls() throws Exception {
        OdtahVozidlaActivity odtah = start(OdtahVozidlaActivity.class);
        locate(50.0875, 14.4213);
        assertEquals("N 50° 05.25000'", ((TextView) odtah.findViewById(R.id.text_n)).getText().toString());
        assertEquals("E 14° 25.27800'", ((TextView) odtah.findViewById(R.id.text_e)).getText().toString());
        assertEquals(50087500, map(odtah).getMapCenter().getLatitudeE6());
        waitFor(() -> "Adresa nebyla zjištěna".contentEquals(((TextView) odtah.findViewById(R.id.text_adresa)).getText()));
        click(odtah, R.id.button_call);
        assertIntent(started(odtah), Intent.ACTION_CALL, "tel:266799785");
    }

    /** A geocoder that knows one address of a single line. */
    @Implements(Geocoder.class)
    public static class OneLineGeocoder {
        /**
         * Ignores the coordinates and the limit, and always returns one address with a single
         * line.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ROOT);
            address.setAddressLine(0, "Ukázková 1, Praha");
            return Arrays.asList(address);
        }
    }

    /**
     * With the shadow in place, the towing screen shows that whole line. A bare MyLocationListener
     * given only a TextView fills it from a fix with default coordinates, and the assertion
     * straight after onLocationChanged expects the text to be set right away.
     */
    @Test
    @Config(shadows = OneLineGeocoder.class)
    public void positionShowsTheWholeAddress() throws Exception {
        OdtahVozidlaActivity odtah = start(OdtahVozidlaActivity.class);
        locate(50.0875, 14.4213);
        waitFor(() -> "Ukázková 1, Praha".contentEquals(((TextView) odtah.findViewById(R.id.text_adresa)).getText()));

        TextView address = new TextView(odtah);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        new MyLocationListener(null, null, null, address).onLocationChanged(fix);
        assertEquals("Ukázková 1, Praha", address.getText().toString());
    }

    /**
     * With only GPS off (network still on), the GPS panel shows. Its button opens the location
     * source settings, and the assistance button calls 266799785.
     */
    @Test
    public void breakdownWithoutGpsOffersTheLocationSettings() {
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        PoruchaActivity porucha = start(PoruchaActivity.class);
        assertTrue(porucha.findViewById(R.id.error_panel_gps).isShown());
        click(porucha, R.id.button_povolit_ziskavani_polohy);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(porucha).getAction());
        click(porucha, R.id.button_call_asistencni_sluzba);
        assertIntent(started(porucha), Intent.ACTION_CALL, "tel:266799785");
    }

    /**
     * Offline, the online panel shows and the map layout is hidden, but the map_position view
     * stays visible.
     */
    @Test
    public void breakdownOfflineHidesTheMapButKeepsThePosition() {
        setOnline(false);
        PoruchaActivity porucha = start(PoruchaActivity.class);
        assertTrue(porucha.findViewById(R.id.error_panel_online).isShown());
        assertFalse(porucha.findViewById(R.id.linear_layout_for_map).isShown());
        assertTrue(porucha.findViewById(R.id.map_position).isShown());
    }

    /**
     * The map test screen's MapView is the first child of the first child of the content view, and
     * it must be laid out with a height above zero.
     */
    @Test
    public void mapTestScreenShowsAMap() {
        MapTestActivity test = start(MapTestActivity.class);
        View map = ((ViewGroup) ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(map instanceof MapView);
        assertTrue(map.isShown() && map.getHeight() > 0);
    }
}
