// Stand-in for support-v4's ContextCompat.checkSelfPermission, which support-v4 r7 lacks:
// hands on to the framework's own call.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /**
     * Needs API 23, unlike support-v4, which also checks on older levels.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
