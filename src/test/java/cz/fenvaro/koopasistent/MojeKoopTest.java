/*
 * Robolectric tests cover the Moje Koop menu and the screens it reaches: phone buttons,
 * online-service lists that react to connectivity, insurer contacts, the tips pager, the about
 * screen and the web screens. They use the AppTest helpers to start screens, tap rows and read
 * started intents. One test runs under an application subclass whose static block creates test.txt
 * in media storage before the application object is built.
 */
package cz.fenvaro.koopasistent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;

/** Moje Koop and its screens (JOBS.md items 7, 11, 12, 16, 19, 20, 22). */
public class MojeKoopTest extends AppTest {

    /**
     * Each list screen here keeps its rows in the view with id inner_list.
     */
    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.inner_list);
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        MojeKoopActivity menu = start(MojeKoopActivity.class);
        // Screens in menu row order: row i + 1 must start screens[i], and row 0 is never tapped.
        Class<?>[] screens = {SjednaniPojisteniActivity.class, OnlineSluzbyActivity.class, PomocVCizineActivity.class,
                MajetekActivity.class, PobockyActivity.class, KooperativaAsVIGActivity.class, RadyATipyActivity.class,
                OAplikaciActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapRow(list(menu), i + 1);
            assertEquals(screens[i].getName(), started(menu).getComponent().getClassName());
        }
    }

    @Test
    public void insurancePagesCall() {
        SjednaniPojisteniActivity sjednani = start(SjednaniPojisteniActivity.class);
        click(sjednani, R.id.button_call);
        assertIntent(started(sjednani), Intent.ACTION_CALL, "tel:957105105,996");
        MajetekActivity majetek = start(MajetekActivity.class);
        click(majetek, R.id.button_call_sjednani_pojisteni);
        assertIntent(started(majetek), Intent.ACTION_CALL, "tel:957105105,996");
        click(majetek, R.id.button_call_domaci_asistence_k_majetkovemu_pojisteni);
        assertIntent(started(majetek), Intent.ACTION_CALL, "tel:957105105");
    }

    @Test
    public void onlineServicesOpenPagesAndForms() {
        OnlineSluzbyActivity online = start(OnlineSluzbyActivity.class);
        tapRow(list(online), 1);
        assertIntent(started(online), Intent.ACTION_VIEW, online.getString(R.string.url_ext_nahled_skody));
        tapRow(list(online), 3);
        OnlineSjednaniActivity forms = follow(online, OnlineSjednaniActivity.class);
        tapRow(list(forms), 2);
        assertIntent(started(forms), Intent.ACTION_VIEW, "https://www.insurer.example/sjednani-onlline-povinne-ruceni");
        tapRow(list(online), 4);
        OnlineSkodyActivity claims = follow(online, OnlineSkodyActivity.class);
        assertEquals(10, list(claims).getAdapter().getCount());
    }

    @Test
    public void offlineListsAreDisabledUntilTheConnectionReturns() {
        setOnline(false);
        for (Class<? extends Activity> screen : new Class[] {OnlineSluzbyActivity.class, OnlineSjednaniActivity.class, OnlineSkodyActivity.class}) {
            Activity offline = start(screen);
            assertFalse(list(offline).getAdapter().isEnabled(1));
            assertTrue(offline.findViewById(R.id.error_panel_no_net).isShown());
        }
        OnlineSluzbyActivity online = start(OnlineSluzbyActivity.class);
        setOnline(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(list(online).getAdapter().isEnabled(1));
        assertEquals(View.GONE, online.findViewById(R.id.error_panel_no_net).getVisibility());
        tapRow(list(online), 2);
        assertIntent(started(online), Intent.ACTION_VIEW, online.getString(R.string.url_ext_nahled_smlouvy));
    }

    @Test
    public void insurerContactsStartCallMailWebAndFacebook() {
        KooperativaAsVIGActivity contacts = start(KooperativaAsVIGActivity.class);
        tapRow(list(contacts), 1);
        assertIntent(started(contacts), Intent.ACTION_CALL, "tel:957105105");
        tapRow(list(contacts), 2);
        Intent mail = started(contacts);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("info@insurer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tapRow(list(contacts), 3);
        assertIntent(started(contacts), Intent.ACTION_VIEW, "https://m.insurer.example/");
        tapRow(list(contacts), 4);
        assertIntent(started(contacts), Intent.ACTION_VIEW, "https://www.facebook.com/insurer.example");
    }

    @Test
    public void tipsGuideHasFivePages() {
        RadyATipyActivity tips = start(RadyATipyActivity.class);
        assertEquals("Rady a tipy", ((TextView) tips.findViewById(R.id.title)).getText().toString());
        ViewPager pager = (ViewPager) tips.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        idle();
        assertEquals(R.drawable.ico_point_5_5, shadowOf(((ImageView) tips.findViewById(R.id.ico_point)).getDrawable()).getCreatedFromResId());
        assertShowsBelow(tips, R.string.rady_a_tipy_5, R.string.rady_a_tipy_5_c);
    }

    private static String version(OAplikaciActivity about) {
        return ((TextView) about.findViewById(R.id.o_aplikaci_verze)).getText().toString();
    }

    @Test
    public void aboutShowsTheManifestVersion() {
        OAplikaciActivity about = start(OAplikaciActivity.class);
        assertEquals("Verze 1.0", version(about));
        assertShowsBelow(about, R.string.app_name, R.string.o_aplikaci_text_3);
    }

    /** Made before KoopAsistent, as test.txt is read when the application is constructed. */
    public static class TestModeApp extends KoopAsistent {
        static {
            // mkdirs and createNewFile leave an existing directory or file in place; an
            // IOException is rethrown unchecked, so a failure stops the class from loading rather
            // than being ignored.
            try {
                Sx.getMediaStorage().mkdirs();
                new File(Sx.getMediaStorage(), "test.txt").createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    @Config(application = TestModeApp.class)
    public void aboutShowsDetailsInTestMode() {
        // In test mode the version text starts with the version, then a "test" line, and goes on
        // with more lines.
        assertTrue(version(start(OAplikaciActivity.class)).startsWith("Verze 1.0\ntest\n"));
    }

    @Test
    public void webScreensLoadTheGivenPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("web_url", "https://www.insurer.example/").putExtra("web_title", "Web pojišťovny");
        WebActivity web = start(WebActivity.class, intent);
        assertEquals("Web pojišťovny", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals("https://www.insurer.example/", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        // A one-element array lets the anonymous callback change the count.
        int[] created = {0};
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { created[0] += activity instanceof SimpleWebActivity ? 1 : 0; }
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
        SimpleWebActivity simple = start(SimpleWebActivity.class, intent.setClass(web, SimpleWebActivity.class));
        assertEquals(1, created[0]);
        assertEquals("https://www.insurer.example/", shadowOf((WebView) simple.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("Web pojišťovny", ((TextView) simple.findViewById(R.id.title)).getText().toString());
    }
}
