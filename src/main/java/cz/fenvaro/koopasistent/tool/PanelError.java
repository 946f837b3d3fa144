/*
 * Base class for error panels. A subclass finds the panel view in its constructor and names its
 * text view. This class then shows or hides the panel and does the opposite to the views
 * registered through setViews.
 */
package cz.fenvaro.koopasistent.tool;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cz.fenvaro.koopasistent.R;

public abstract class PanelError {

	protected final Activity activity;
	protected View panelError;
	private View[] views;

	public PanelError(Activity activity) {
		this.activity = activity;
	}

	public void setVisible(boolean visible) {
		// Does nothing until a subclass has found the panel; if the panel view is missing, the
		// other views stay as they are.
		if (panelError != null) {
			panelError.setVisibility(visible ? View.VISIBLE : View.GONE);
			if (views != null) {
				for (View view : views) {
					view.setVisibility(visible ? View.GONE : View.VISIBLE);
				}
			}
		}
	}

	public void setViews(View... views) {
		this.views = views;
	}

	public void setText(String text) {
		TextView textView = ((TextView)activity.findViewById(getTextResId()));
		if (textView != null) {
			textView.setText(text);
		}
	}

	public void setVisibleGap(boolean visible) {
		// Every panel type shares this gap view, found by a fixed id.
		View errorPanelGap = activity.findViewById(R.id.error_panel_gap);
		if (errorPanelGap != null) {
			errorPanelGap.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	protected abstract int getTextResId();

}
