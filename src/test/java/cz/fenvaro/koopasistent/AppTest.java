package cz.fenvaro.koopasistent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Opens screens the way the app joins them: each test starts a screen with the intent that the
 * screen before it fired.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Runs before each test, so a test that went offline needs no reset.
     */
    @Before
    public void online() {
        setOnline(true);
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline, and a connected wifi network reads as online.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        // An explicit intent to the screen, as a caller in the app would send.
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The intent the screen fired last, which must exist. */
    static Intent started(Activity from) {
        // getNextStartedActivity consumes the intent, so a second call sees the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing was started", intent != null);
        return intent;
    }

    /** Opens the screen that the given one started, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = started(from);
        // A wrong target fails here, before any screen is built.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Taps row i of the screen's main list and opens the screen it started. */
    static <T extends Activity> T openRow(Activity menu, int position, Class<T> expected) {
        tapRow((ListView) menu.findViewById(R.id.inner_list), position);
        return follow(menu, expected);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A hidden view counts as missing, so tests press only what a user could see.
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), view != null && view.isShown());
        view.performClick();
        idle();
    }

    /** Taps row i of the list's adapter (header views counted). */
    static void tapRow(ListView list, int position) {
        // measure(0, 0) is unspecified, and the 8000 px height lays out every row before the
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        // The row view comes fresh from the adapter. position is passed as both position and id,
        // so header rows count.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static void idle() {
        // Runs queued main-thread work such as posted results and dialog callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (AsyncTask) finish and its results reach the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds, before timing out.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void assertIntent(Intent intent, String action, String data) {
        assertEquals(action, intent.getAction());
        assertEquals(data, String.valueOf(intent.getData()));
    }

    /** The body string is shown on the screen, lower than the heading string. */
    static void assertShowsBelow(Activity screen, int heading, int body) {
        // A larger y is lower on screen, so the body's top must exceed the heading's.
        assertTrue(screen.getString(body), top(screen, body) > top(screen, heading));
    }

    private static int top(Activity screen, int string) {
        String text = screen.getString(string);
        ArrayList<View> found = new ArrayList<View>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // findViewsWithText matches substrings without regard to case, so the text is compared
            // exactly and only shown views count.
            if (view.isShown() && text.equals(((TextView) view).getText().toString())) {
                int[] xy = new int[2];
                view.getLocationInWindow(xy);
                return xy[1];
            }
        }
        fail("not shown: " + text);
        // Never reached because fail throws, but the method still needs a return.
        return -1;
    }
}
