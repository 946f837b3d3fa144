/*
 * Runs the app's start path. It starts a local claims service on the claims file, points Sx at its
 * URL and resolves the launcher activity from the manifest. It then accepts the dialog that screen
 * opens, waits for the screen to finish, and opens the screen it started. Last, it prints that
 * screen's title and visible buttons.
 */
package cz.fenvaro.koopasistent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import smartws.ClaimsService;

/**
 * The app's start under Robolectric (README): starts the claims service stand-in and points the
 * app at it, launches the manifest's launcher activity, presses "Pokračovat" and prints the main
 * screen.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        ClaimsService claims = new ClaimsService(new File("stubs/smartws/claims.json"), new File("target/smartws-uploads"));
        // Both prefixes get the same URL, so requests reach this service whichever prefix the app
        // reads.
        Sx.WS_URL_PREFIX = Sx.WS_URL_PREFIX_TEST = claims.start();
        System.out.println("claims service stand-in: " + Sx.WS_URL_PREFIX);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("cz.fenvaro.koopasistent");
        // The launcher class is resolved through the package manager rather than named, so the run
        // follows whatever the manifest declares.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> splashClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launch).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println(splashClass.getSimpleName() + ": " + shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // waitFor idles the main looper up to 500 times, 10 ms apart, which is about five seconds,
        // until isFinishing holds.
        waitFor(splash::isFinishing);

        Intent next = started(splash);
        Activity main = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        System.out.println(main.getClass().getSimpleName() + ": " + ((TextView) main.findViewById(R.id.title)).getText());
        print(main.getWindow().getDecorView());
        claims.stop();
    }

    /**
     * Walks the view tree depth first and prints each visible button: an ImageButton by its
     * content description, other buttons by their text. Hidden views are skipped with their whole
     * subtree, and an ImageButton without a description prints nothing.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ImageButton && view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        } else if (view instanceof android.widget.Button) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
