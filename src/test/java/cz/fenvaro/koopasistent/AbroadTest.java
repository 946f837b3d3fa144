/*
 * Checks the foreign-travel part of the app. It covers the road-rules data read from assets by
 * Sx.getMspList, the screen chain from the travel menu to the embassy, the world header and jump
 * in two country lists, and the embassy screen's intents and panels. Each step taps or clicks,
 * then follow consumes the fired intent and starts the expected class with it.
 */
package cz.fenvaro.koopasistent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cz.fenvaro.koopasistent.data.ActivityNaviItem;
import cz.fenvaro.koopasistent.data.AmbasadaDTO;
import cz.fenvaro.koopasistent.data.MspDTO;
import cz.fenvaro.koopasistent.enumerations.MapModeEnum;

/** Road rules, emergency numbers, embassies and help abroad (JOBS.md items 9, 13, 14, 15). */
public class AbroadTest extends AppTest {

    private static ListView list(Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void roadRulesDataIsReadEuropeFirst() {
        // The asset data is ordered with Europe first: indices 0 to 46 are European states, and
        // the world begins at 47, out of 51 entries.
        List<MspDTO> msp = Sx.getMspList(RuntimeEnvironment.getApplication().getAssets());
        assertEquals(51, msp.size());
        assertEquals("Albánie", msp.get(0).getStat());
        assertEquals("Velká Británie", msp.get(46).getStat());
        assertFalse(msp.get(47).isEvropa());
        assertEquals("Egypt", msp.get(47).getStat());
        MspDTO rakousko = msp.get(32);
        assertEquals("Rakousko", rakousko.getStat());
        // Rakousko at index 32 carries nested data: three speed rows, an emergency-number list,
        // and an embassy whose latitude is compared within 0.001.
        assertEquals(3, rakousko.getRychlosti().size());
        assertEquals("112", rakousko.getTisnovaCisla().get(0).getNumber());
        assertEquals(48.21, rakousko.getAmbasada().getLatitude(), 0.001);
    }

    @Test
    public void roadRulesListTablesAndEmergencyNumbers() {
        NaCesteActivity naCeste = start(NaCesteActivity.class);
        // Row 4 of the travel menu opens the country list.
        tapRow(list(naCeste, R.id.inner_list), 4);
        MspSeznamActivity countries = follow(naCeste, MspSeznamActivity.class);
        ListView list = list(countries, R.id.inner_list);
        // The count is asserted as 50 + 2 rows; adding or removing states or leading rows in this
        // list changes it.
        assertEquals(50 + 2, list.getAdapter().getCount());
        // Row 1 shows Albánie, the state at data index 0, so list rows sit one position after the
        // data here.
        tapRow(list, 1);
        MspActivity rules = follow(countries, MspActivity.class);
        assertEquals("Albánie", text(rules, R.id.msp_stat));
        // The tables get one child per data row, so Albania's three speed rows and one alcohol row
        // come out as 3 and 1. The speed note is shown while the toll note is hidden.
        assertEquals(3, ((TableLayout) rules.findViewById(R.id.msp_rychlostni_limity_table)).getChildCount());
        assertEquals(1, ((TableLayout) rules.findViewById(R.id.msp_alkohol_table)).getChildCount());
        assertTrue(rules.findViewById(R.id.msp_rychlostni_limity_poznamka).isShown());
        assertEquals(View.GONE, rules.findViewById(R.id.msp_mytne_dalnicni_znamky_poznamka).getVisibility());

        click(rules, R.id.button_call_tisnova_cisla);
        MspTelefonniCislaSeznamActivity numbers = follow(rules, MspTelefonniCislaSeznamActivity.class);
        assertEquals("Albánie", text(numbers, R.id.text_msp_stat));
        tapRow(list(numbers, R.id.inner_list), 1);
        // The numbers list uses ACTION_DIAL, which only puts the number into the dialer, unlike
        // the embassy call further on, which uses ACTION_CALL.
        assertIntent(started(numbers), Intent.ACTION_DIAL, "tel:112");
        click(numbers, R.id.button_mezinarodni_silnicni_pravidla);
        follow(numbers, MspActivity.class);
        click(numbers, R.id.button_ambasada);
        AmbasadaActivity embassy = follow(numbers, AmbasadaActivity.class);
        assertEquals("Albánie", text(embassy, R.id.text_ambasada_nadpis));
    }

    /**
     * Position 48 is the world header: one leading row plus 47 European states fill positions 0 to
     * 47, so Egypt, data index 47, sits at 49. After navi row 2 is tapped, the list is laid out
     * only 100 pixels high. Row 48 then has a child only if the jump scrolled it into view, since
     * getChildAt returns null for an out-of-range index.
     */
    private static void assertWorldHeaderAndJump(Activity screen) {
        ListView main = list(screen, R.id.inner_list);
        ActivityNaviItem world = (ActivityNaviItem) main.getAdapter().getItem(48);
        assertTrue(world.isHeaderNaviItem());
        assertEquals("Svět", world.getName());
        assertEquals("Egypt", ((ActivityNaviItem) main.getAdapter().getItem(49)).getName());

        tapRow(list(screen, R.id.inner_list_navi), 2);
        main.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        main.layout(0, 0, 480, 100);
        assertTrue(main.getChildAt(48 - main.getFirstVisiblePosition()) != null);
    }

    @Test
    public void emergencyNumbersListJumpsToTheWorld() {
        TisnovaVolaniActivity tisnova = start(TisnovaVolaniActivity.class);
        assertWorldHeaderAndJump(tisnova);
        // Row 49 is Egypt, so the numbers screen opens for a world state, and its row 1 dials 191.
        tapRow(list(tisnova, R.id.inner_list), 49);
        MspTelefonniCislaSeznamActivity numbers = follow(tisnova, MspTelefonniCislaSeznamActivity.class);
        tapRow(list(numbers, R.id.inner_list), 1);
        assertIntent(started(numbers), Intent.ACTION_DIAL, "tel:191");
    }

    @Test
    public void embassyListJumpsToTheWorld() {
        PomocVCizineActivity pomoc = start(PomocVCizineActivity.class);
        // The last help-abroad text must be shown lower on the screen than its heading.
        assertShowsBelow(pomoc, R.string.pomoc_v_cizine, R.string.pomoc_v_cizine_6);
        click(pomoc, R.id.button_narodni_tisnova_cisla);
        follow(pomoc, TisnovaVolaniActivity.class);
        click(pomoc, R.id.button_ambasady);
        AmbasadySeznamActivity embassies = follow(pomoc, AmbasadySeznamActivity.class);
        assertWorldHeaderAndJump(embassies);
        // Row 0 is a header, so tapping it starts nothing, while row 2 opens Andorra, the second
        // European state.
        tapRow(list(embassies, R.id.inner_list), 0);
        assertEquals(null, shadowOf(embassies).getNextStartedActivity());
        tapRow(list(embassies, R.id.inner_list), 2);
        AmbasadaActivity andorra = follow(embassies, AmbasadaActivity.class);
        assertEquals("Andorra", text(andorra, R.id.text_ambasada_nadpis));
        assertEquals("Ukázková 2, Andorra la Vella", text(andorra, R.id.text_ambasada_adresa));
        assertEquals(View.GONE, andorra.findViewById(R.id.text_ambasada_poznamka).getVisibility());
    }

    @Test
    public void embassyCallsShowsOnMapAndNavigates() {
        MspDTO albanie = Sx.getMspList(RuntimeEnvironment.getApplication().getAssets()).get(0);
        AmbasadaActivity embassy = start(AmbasadaActivity.class, new Intent().putExtra("MspDTO", albanie));
        assertTrue(embassy.findViewById(R.id.text_ambasada_poznamka).isShown());
        click(embassy, R.id.button_call);
        assertIntent(started(embassy), Intent.ACTION_CALL, "tel:+000 100 200 001");
        click(embassy, R.id.button_navigovat_na_ambasadu);
        // Navigation puts the embassy's latitude before its longitude in ll=lat,lon.
        assertIntent(started(embassy), Intent.ACTION_VIEW, "google.navigation:ll=41.33,19.82");
        click(embassy, R.id.button_ukazat_na_mape);
        Intent map = started(embassy);
        assertEquals(MapModeEnum.AMBASADA, map.getSerializableExtra("map_mode"));
        assertEquals("Albánie", ((AmbasadaDTO) map.getSerializableExtra("AmbasadaDTO")).getStat());
    }

    @Test
    public void embassyPanelsFollowNetworkAndGps() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Intent intent = new Intent().putExtra("MspDTO", Sx.getMspList(RuntimeEnvironment.getApplication().getAssets()).get(0));
        AmbasadaActivity embassy = start(AmbasadaActivity.class, intent);
        // Online with GPS enabled, there is no provider error and the navigation button is shown.
        assertFalse(embassy.findViewById(R.id.error_panel_no_loc_provider).isShown());
        assertTrue(embassy.findViewById(R.id.button_navigovat_na_ambasadu).isShown());

        // The open screen picks up the disabled GPS after idle(): the provider error appears and
        // navigation is hidden, while the map button stays.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        idle();
        assertTrue(embassy.findViewById(R.id.error_panel_no_loc_provider).isShown());
        assertTrue(embassy.findViewById(R.id.button_ukazat_na_mape).isShown());
        assertFalse(embassy.findViewById(R.id.button_navigovat_na_ambasadu).isShown());

        // Offline is checked on a freshly started screen, which shows the no-network panel and
        // hides both the map and navigation buttons.
        setOnline(false);
        embassy = start(AmbasadaActivity.class, intent);
        assertTrue(embassy.findViewById(R.id.error_panel_no_net).isShown());
        assertFalse(embassy.findViewById(R.id.button_ukazat_na_mape).isShown());
        assertFalse(embassy.findViewById(R.id.button_navigovat_na_ambasadu).isShown());
    }
}
