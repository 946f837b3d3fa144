/*
 * Holds state shared by the activities for the whole application: the current page id, the last
 * error and message, one lazily created map view, a photo-activity flag and a test-mode flag. Test
 * mode is fixed once, in the constructor, by whether a test.txt file exists in Sx's media storage.
 */
package cz.fenvaro.koopasistent;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cz.fenvaro.koopasistent.tool.CustomMapView;
import cz.fenvaro.koopasistent.tool.MapTool;

import java.io.File;

public class KoopAsistent extends Application {
	/**
	 * Stays -1 until an activity sets a page id.
	 */
	private int pageId = -1;

	private Exception lastException;
	
	private String lastMessage;
	private CustomMapView map;
	private boolean fotoActivityInicialized = false;
	private boolean testMode = false;

	public KoopAsistent() {
		this.testMode = checkTestMode();
	}
	
	public int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	/**
	 * Takes a distance in kilometres, as 40075 is the equator length in km.
	 * Example: 40075 / 10 gives log2 about 12, plus 1 rounds to 13.
	 */
	public static int getZoomLevel(double kilometres) {             
    	Log.i(Sx.TAG, "result: "+(1+((Math.log(40075 / kilometres))/Math.log(2))));
    	
        // Values are held to zoom levels 1 to 21; a zero distance gives the closest zoom.
        long result = Math.round(1+((Math.log(40075 / kilometres))/Math.log(2)));
        // A negative distance makes the log NaN, which Math.round turns into 0 and so into level
        // 1; 80150 km gives 40075/80150 = 0.5, log2 = -1, plus 1 = 0, also clamped to 1.
        if (result > 21) {
        	result = 21;
        } else if (result < 1) {
        	result = 1;
        }
        return (int) result;
    }

	public Exception getLastException() {
		return lastException;
	}

	public void setLastException(Exception lastException) {
		this.lastException = lastException;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	public CustomMapView getMap(Context context) {
		// Created once and then reused, so every caller gets the same view; setMap(null) makes the
		// next call create a new one.
		if (map == null) {
			map = MapTool.createMapView(context);
		}
		return map;
	}

	public void setMap(CustomMapView map) {
		this.map = map;
	}

	public boolean isFotoActivityInicialized() {
		return fotoActivityInicialized;
	}

	public void setFotoActivityInicialized(boolean fotoActivityInicialized) {
		this.fotoActivityInicialized = fotoActivityInicialized;
	}

	private boolean checkTestMode() {
		
		boolean result = false;
		// Any exception while locating the storage leaves test mode off.
		try {
			File dir = Sx.getMediaStorage();
			File file = new File(dir, "test.txt");
			result = file.exists();

		} catch (Exception e) {
			Log.i(Sx.TAG, "KoopAsistent - explicitni nastaveni testMode = false");
		}

		return result;
	}

	public boolean isTestMode() {
		return testMode;
	}

}
