/*
 * Checks the app's entry path and the frame its screens share, using Robolectric. It covers the
 * splash dialog leading to quick help, the emergency buttons, the roaming switch, the permission
 * request, the layout chosen by screen width, and the bottom menu with its home and back buttons.
 * Each test builds its own activity and judges it by view visibility, view parents, drawable ids,
 * or the intent that started() returns after a click.
 */
package cz.fenvaro.koopasistent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The start, the main screen and the frame every screen shares (JOBS.md items 1 to 3). */
public class StartTest extends AppTest {

    @Test
    public void splashAsksToGoOnThenOpensQuickHelp() throws Exception {
        Sx.SPLASHSCREEN_SLEEP = 0;
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.konecna), shadowOf(dialog).getMessage().toString());
        assertEquals("Pokračovat", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // The next screen is followed only once the splash is finishing, with isFinishing handed
        // to waitFor as the condition.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(splash::isFinishing);
        RychlaPomocActivity main = follow(splash, RychlaPomocActivity.class);
        assertEquals("Tísňové volání", ((TextView) main.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void quickHelpDialsEmergencyNumbersAndOpensAccident() {
        RychlaPomocActivity main = start(RychlaPomocActivity.class);
        int[] buttons = {R.id.button_call_112, R.id.button_call_150, R.id.button_call_155, R.id.button_call_158,
                R.id.button_call_asistencni_sluzby_kooperativa};
        // numbers[i] pairs with buttons[i]. All five, including the insurer line without an
        // extension, only open the dialer with ACTION_DIAL.
        String[] numbers = {"tel:112", "tel:150", "tel:155", "tel:158", "tel:957105105"};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertIntent(started(main), Intent.ACTION_DIAL, numbers[i]);
        }
        click(main, R.id.button_nehoda);
        follow(main, NehodaActivity.class);
    }

    @Test
    public void roamingShowsAbroadButtonInsteadOfTrafficNews() {
        // The service is fetched before the first start so that its shadow can switch roaming on
        // later. Without roaming, the abroad button is GONE and traffic news opens.
        TelephonyManager tm = (TelephonyManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        RychlaPomocActivity main = start(RychlaPomocActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.button_nejsem_v_cr).getVisibility());
        click(main, R.id.button_dopravni_zpravodajstvi);
        follow(main, DopravniZpravodajstviActivity.class);

        shadowOf(tm).setIsNetworkRoaming(true);
        // A fresh activity is started after roaming is set, and in it the two buttons swap roles.
        main = start(RychlaPomocActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.button_dopravni_zpravodajstvi).getVisibility());
        click(main, R.id.button_nejsem_v_cr);
        follow(main, TisnovaVolaniActivity.class);
    }

    @Test
    public void permissionsAreAskedOnResume() {
        RychlaPomocActivity main = start(RychlaPomocActivity.class);
        // Because containsAll is used, the request may hold other permissions in any order, as
        // long as these three are among them.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)));
    }

    @Test
    public void narrowScreenGetsTwoRowsOfCallButtons() {
        RychlaPomocActivity main = start(RychlaPomocActivity.class);
        // Under the default qualifiers, 112 and 155 must sit in different parents, which stands
        // for two rows. At w480dp below, they must share one parent.
        assertNotSame(main.findViewById(R.id.button_call_112).getParent(), main.findViewById(R.id.button_call_155).getParent());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void wideScreenGetsOneRowOfCallButtons() {
        RychlaPomocActivity main = start(RychlaPomocActivity.class);
        assertSame(main.findViewById(R.id.button_call_112).getParent(), main.findViewById(R.id.button_call_155).getParent());
    }

    @Test
    public void bottomMenuHomeAndBackButtons() {
        RychlaPomocActivity main = start(RychlaPomocActivity.class);
        click(main, R.id.button_na_ceste);
        NaCesteActivity naCeste = follow(main, NaCesteActivity.class);
        // The panel's background marks the active tab: btn_menu_1st on this screen and
        // btn_menu_3rd on MojeKoop.
        assertEquals(R.drawable.btn_menu_1st, shadowOf(naCeste.findViewById(R.id.panel_bottom).getBackground()).getCreatedFromResId());
        click(naCeste, R.id.button_moje_koop);
        MojeKoopActivity mojeKoop = follow(naCeste, MojeKoopActivity.class);
        assertEquals(R.drawable.btn_menu_3rd, shadowOf(mojeKoop.findViewById(R.id.panel_bottom).getBackground()).getCreatedFromResId());
        // Both the quick-help tab and btn_home lead back to RychlaPomocActivity, while btn_back
        // only finishes MojeKoop.
        click(mojeKoop, R.id.button_rychla_pomoc);
        follow(mojeKoop, RychlaPomocActivity.class);
        click(mojeKoop, R.id.btn_home);
        follow(mojeKoop, RychlaPomocActivity.class);
        click(mojeKoop, R.id.btn_back);
        assertTrue(mojeKoop.isFinishing());
    }
}
