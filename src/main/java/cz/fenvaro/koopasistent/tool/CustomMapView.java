package cz.fenvaro.koopasistent.tool;

import android.content.Context;

import com.google.android.maps.MapView;

/**
 * The app's map view, built in code by MapTool.createMapView.
 */
public class CustomMapView extends MapView {

	/**
	 * The API key goes straight to MapView. Only this code constructor exists.
	 */
	public CustomMapView(Context context, String apiKey) {
		super(context, apiKey);
	}
}
