// Stand-in for support-v4's ActivityCompat.requestPermissions, which support-v4 r7 lacks:
// hands on to the framework's own call.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * Needs API 23, unlike support-v4, which also serves older levels.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
