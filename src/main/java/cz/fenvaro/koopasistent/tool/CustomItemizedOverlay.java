/*
 * Keeps map markers in a list and serves them to ItemizedOverlay through size and createItem. Each
 * addOverlay re-populates the overlay, and a tap opens an AlertDialog with the item's title and
 * snippet, so ctx must be a context that can show dialogs.
 */
package cz.fenvaro.koopasistent.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers drawn with one drawable; a tap on a marker shows its title and snippet in a dialog.
 */
public class CustomItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private final List<OverlayItem> overlays = new ArrayList<OverlayItem>();
	private final Context ctx;

	public CustomItemizedOverlay(Drawable defaultMarker, Context ctx) {
		// boundCenterBottom sets the drawable's bounds so that its bottom centre sits on the
		// item's point.
		super(boundCenterBottom(defaultMarker));
		this.ctx = ctx;
	}

	public void addOverlay(OverlayItem overlay) {
		overlays.add(overlay);
		// populate() must run after every change so the base class re-reads size() and
		// createItem(); without it, new markers are not picked up.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return overlays.get(i);
	}

	@Override
	public int size() {
		return overlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		OverlayItem item = overlays.get(index);
		new AlertDialog.Builder(ctx).setTitle(item.getTitle()).setMessage(item.getSnippet()).show();
		// Returning true marks the tap as handled.
		return true;
	}
}
