/*
 * Shows a test map layout; isRouteDisplayed returns false because MapActivity requires it and no
 * route is drawn.
 */
package cz.fenvaro.koopasistent;

import android.os.Bundle;

import com.google.android.maps.MapActivity;

public class MapTestActivity extends MapActivity {
	@Override
	protected boolean isRouteDisplayed() {
		return false; // do not remove this
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.simple_test_map);		
	}

}
