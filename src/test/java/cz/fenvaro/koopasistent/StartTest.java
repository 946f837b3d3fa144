package cz.fenvaro.koopasistent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensQuickHelp() throws Exception {
        Sx.SPLASHSCREEN_SLEEP = 0;
        ActivityController<SplashScreenActivity> c = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(RychlaPomocActivity.class.getName(), next.getComponent().getClassName());
    }
}
