/*
 * Error panel for a missing location provider, bound to its own panel and text view ids.
 */
package cz.fenvaro.koopasistent.tool;

import android.app.Activity;

import cz.fenvaro.koopasistent.R;

public class PanelNoLocProviderError extends PanelError {

	public PanelNoLocProviderError(Activity activity) {
		super(activity);
		panelError = activity.findViewById(R.id.error_panel_no_loc_provider);
	}

	@Override
	protected int getTextResId() {
		return R.id.error_panel_no_loc_provider_text;
	}
	
}
