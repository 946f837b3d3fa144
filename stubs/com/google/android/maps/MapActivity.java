// Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves: a plain
// Activity base class so the app's map screens run without the map renderer.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

    protected abstract boolean isRouteDisplayed();
}
