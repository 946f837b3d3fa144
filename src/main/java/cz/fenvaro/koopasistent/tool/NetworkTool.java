/*
 * Static checks of network state. Two of them read the active network from ConnectivityManager and
 * log their answer, one asks it about roaming, and one asks TelephonyManager.
 */
package cz.fenvaro.koopasistent.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import cz.fenvaro.koopasistent.Sx;

public class NetworkTool {

	/**
	 * True while the active network is connected or still connecting; false when there is no
	 * active network.
	 */
	public static boolean isConnectedOrConnecting(Context context) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
			result = true;
		}
		Log.i(Sx.TAG, "isConnectedOrConnecting " + result);
		return result;
	}

	/**
	 * Stricter than isConnectedOrConnecting: a network that is still connecting gives false.
	 */
	public static boolean isConnected(Context context) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			result = true;
		}
		Log.i(Sx.TAG, "isConnected " + result);
		return result;
	}

	/**
	 * Reports roaming for the active network of any type; false when no network is active.
	 */
	public static boolean isRoaming(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null) {
			return activeNetwork.isRoaming();
		}
		return false;
	}

	/**
	 * Asks the telephony service about mobile roaming, even when another network is active; false
	 * when there is no telephony service.
	 */
	public static boolean isNetworkRoaming(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		boolean isRoaming = false;
		if (telephonyManager != null) {
			isRoaming = telephonyManager.isNetworkRoaming();
		}
		return isRoaming;
	}

}
