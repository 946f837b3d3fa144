/*
 * Drives the on-the-road screens through Robolectric and AppTest's helpers. Each test opens a
 * screen with start() or openRow, taps a row or button, then checks either the activity that was
 * started or the call intent that started() returns. Menus are addressed by row position, so
 * reordering a menu changes which index must open which screen. The guide tests also compare the
 * page-indicator drawable with the pager's current page.
 */
package cz.fenvaro.koopasistent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** Na cestě, the accident menu, traffic news, help and reporting, guides (JOBS.md items 4 to 7, 10, 21). */
public class NaCesteTest extends AppTest {

    /**
     * Row i+1 must start screens[i], compared by the started component's class name. Row 0 is
     * never tapped, so the first screen is expected at index 1.
     */
    private static void assertEntries(Activity menu, Class<?>... screens) {
        ListView list = (ListView) menu.findViewById(R.id.inner_list);
        for (int i = 0; i < screens.length; i++) {
            tapRow(list, i + 1);
            assertEquals(screens[i].getName(), started(menu).getComponent().getClassName());
        }
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        NaCesteActivity naCeste = start(NaCesteActivity.class);
        // These are rows 1 to 5 in order. The traffic-news and travel-insurance tests below rely
        // on rows 1 and 5.
        assertEntries(naCeste, DopravniZpravodajstviActivity.class, NehodaActivity.class, PoruchaActivity.class,
                MspSeznamActivity.class, CestovniPojisteniActivity.class);
    }

    @Test
    public void trafficNewsEntryCallsItsNumber() {
        NaCesteActivity naCeste = start(NaCesteActivity.class);
        DopravniZpravodajstviActivity news = openRow(naCeste, 1, DopravniZpravodajstviActivity.class);
        ListView list = (ListView) news.findViewById(R.id.inner_list);
        // The list must hold exactly 22 rows, and row 20 must call the number in
        // dopravni_zpravodajstvi_OLOMOUC_call.
        assertEquals(22, list.getAdapter().getCount());
        tapRow(list, 20);
        assertIntent(started(news), Intent.ACTION_CALL, news.getString(R.string.dopravni_zpravodajstvi_OLOMOUC_call));
        // The test expects the resource itself as the intent data, so the stored string must
        // already be a tel: URI.
        assertTrue(news.getString(R.string.dopravni_zpravodajstvi_OLOMOUC_call).startsWith("tel:"));
    }

    @Test
    public void accidentMenuSendsClaimDocumentsInClaimMode() {
        NehodaActivity nehoda = start(NehodaActivity.class);
        assertEntries(nehoda, PomocAHlaseniActivity.class, CoDelatPriNehodeActivity.class, PrvniPomocActivity.class,
                OdtahVozidlaActivity.class);
        // Row 5 opens the shared DokumentyActivity, and only its title shows that it is in
        // claim-documents mode.
        DokumentyActivity dokumenty = openRow(nehoda, 5, DokumentyActivity.class);
        assertEquals("Zaslání dokumentů ke škodě", ((TextView) dokumenty.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void helpAndReportingButtons() {
        NehodaActivity nehoda = start(NehodaActivity.class);
        PomocAHlaseniActivity pomoc = openRow(nehoda, 1, PomocAHlaseniActivity.class);
        click(pomoc, R.id.button_call_pomoc_pojistovny);
        // This help line is called at once with ACTION_CALL, whereas 112 in the guide below only
        // opens the dialer with ACTION_DIAL.
        assertIntent(started(pomoc), Intent.ACTION_CALL, "tel:957105105");
        click(pomoc, R.id.button_zaslani_fotodokumentace_z_mista_nehody);
        // The photo button reuses DokumentyActivity, and only the title and the text between the
        // two strings tell this mode from claim mode.
        DokumentyActivity dokumenty = follow(pomoc, DokumentyActivity.class);
        assertEquals("Zaslání fotodokumentace z místa nehody", ((TextView) dokumenty.findViewById(R.id.title)).getText().toString());
        assertShowsBelow(dokumenty, R.string.zaslani_fotodokumentace_z_mista_nehody, R.string.zaslani_fotodokumentace_z_mista_nehody_text_4);
        click(pomoc, R.id.button_reseni_problemu_s_vozidlem);
        follow(pomoc, ReseniProblemuSVozidlemActivity.class);
    }

    /**
     * Returns the R.drawable id that the indicator was created from, read through Robolectric's
     * drawable shadow.
     */
    private static int dot(Activity guide) {
        return shadowOf(((ImageView) guide.findViewById(R.id.ico_point)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void accidentGuidePageChangeMovesTheDotAndWiresItsButtons() {
        NehodaActivity nehoda = start(NehodaActivity.class);
        CoDelatPriNehodeActivity guide = openRow(nehoda, 2, CoDelatPriNehodeActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        // There are seven pages, and page index n shows ico_point_(n+1): index 1 gives ico_point_2
        // and index 5 gives ico_point_6.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(R.drawable.ico_point_1, dot(guide));

        pager.setCurrentItem(1);
        idle();
        assertEquals(R.drawable.ico_point_2, dot(guide));
        assertShowsBelow(guide, R.string.kam_volat, R.string.kam_volat_5);
        click(guide, R.id.button_call_tisnova_linka);
        assertIntent(started(guide), Intent.ACTION_DIAL, "tel:112");
        click(guide, R.id.button_call_linka_pomoci_ridicum);
        assertIntent(started(guide), Intent.ACTION_CALL, "tel:1224");

        pager.setCurrentItem(5);
        idle();
        assertEquals(R.drawable.ico_point_6, dot(guide));
        // In the tel: URI the comma makes the dialer pause before it sends extension 999.
        click(guide, R.id.button_call_infolinka_kooperativy_999);
        assertIntent(started(guide), Intent.ACTION_CALL, "tel:957105105,999");
    }

    @Test
    public void firstAidGuideUsesSixDots() {
        PrvniPomocActivity guide = start(PrvniPomocActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        // This guide has six pages, and its last page uses ico_point_6_6, a drawable set separate
        // from the seven-page guide's ico_point_6.
        assertEquals(6, pager.getAdapter().getCount());
        pager.setCurrentItem(5);
        idle();
        assertEquals(R.drawable.ico_point_6_6, dot(guide));
        assertShowsBelow(guide, R.string.urazovy_sok, R.string.urazovy_sok_2);
    }

    @Test
    public void travelInsuranceCallButtons() {
        NaCesteActivity naCeste = start(NaCesteActivity.class);
        CestovniPojisteniActivity cestovni = openRow(naCeste, 5, CestovniPojisteniActivity.class);
        click(cestovni, R.id.button_call_957_105_105);
        // The first button calls the same insurer line with extension 996 after the pause, and the
        // second calls an international +420 number.
        assertIntent(started(cestovni), Intent.ACTION_CALL, "tel:957105105,996");
        click(cestovni, R.id.button_call_asistencni_sluzba);
        assertIntent(started(cestovni), Intent.ACTION_CALL, "tel:+420266799788");
    }
}
