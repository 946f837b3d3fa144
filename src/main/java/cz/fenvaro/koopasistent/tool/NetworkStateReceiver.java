/*
 * Turns connectivity and airplane-mode broadcasts into calls to four empty hook methods that
 * subclasses override.
 */
package cz.fenvaro.koopasistent.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cz.fenvaro.koopasistent.Sx;

public class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// A connectivity broadcast fires two hooks in turn. The first depends on whether mobile or
		// Wi-Fi is connected, the second on whether any active network exists, so a subclass sees
		// the active-network result last.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mMobil = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			Log.i(Sx.TAG, "netInfo " + mMobil + ", " + mWifi);

			boolean connected = false;
			if ((mMobil != null && mMobil.isConnected()) || (mWifi != null && mWifi.isConnected())) {
				connected = true;
			} else {
				connected = false;
			}
			if (connected) {
				connected();
			} else {
				disconnected();
			}
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork == null) {
				disconnected();
			} else {
				connected();
			}

		} else if (intent.getAction().equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
			// The broadcast's "state" extra is true when airplane mode is on.
			boolean airplaneMode = intent.getBooleanExtra("state", false);
			if (airplaneMode) {
				airplaneModeEnabled();
			} else {
				airplaneModeDisabled();
			}
		}
	}

	/**
	 * Does nothing; subclasses override the hooks they need.
	 */
	public void connected() {
		// override my.
	}

	public void disconnected() {
		// override my.
	}

	public void airplaneModeEnabled() {
		// override my.
	}

	public void airplaneModeDisabled() {
		// override my.
	}

}
