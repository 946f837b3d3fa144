package cz.fenvaro.koopasistent.tool;

import android.content.Context;
import android.content.Intent;

import cz.fenvaro.koopasistent.Sx;

/**
 * Opens the device's messaging app, where the insurer's SMS messages can be read.
 */
public class SmsTool {

	private final Context ctx;

	public SmsTool(Context ctx) {
		this.ctx = ctx;
	}

	public void startSmsApplication() {
		// The selector picks whichever app handles the messaging category, not a fixed package.
		Sx.startActivity(ctx, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING));
	}
}
