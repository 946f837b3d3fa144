/*
 * Error panel for a missing network connection, bound to its own panel and text view ids.
 */
package cz.fenvaro.koopasistent.tool;

import android.app.Activity;

import cz.fenvaro.koopasistent.R;

public class PanelNoNetError extends PanelError {

	public PanelNoNetError(Activity activity) {
		super(activity);
		panelError = activity.findViewById(R.id.error_panel_no_net);
	}

	@Override
	protected int getTextResId() {
		return R.id.error_panel_no_net_text;
	}
	
}
