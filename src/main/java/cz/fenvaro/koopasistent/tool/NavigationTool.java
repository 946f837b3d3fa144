/*
 * Builds clickable table rows that list installed navigation apps, for the caller to display. A
 * fixed list of intents is created once and cached. Each intent is resolved through
 * PackageManager, and every matching activity becomes a row whose click starts the intent at the
 * same index. The rows begin with a section title and end with a row that opens a navigation URI,
 * and they are returned under a single map key.
 */
package cz.fenvaro.koopasistent.tool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import cz.fenvaro.koopasistent.Sx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NavigationTool {

	/**
	 * Only activities that accept the default category match in queryIntentActivities.
	 */
	private int defaultFlag = PackageManager.MATCH_DEFAULT_ONLY;

	private Context ctx;
	/**
	 * Filled once by getExplicitIntents; row click handlers index into it by position.
	 */
	private Intent[] explicitIntents;

	public NavigationTool(Context ctx) {
		this.ctx = ctx;
	}

	private Intent[] getExplicitIntents() {
		// getLaunchIntentForPackage returns null for a package that is not installed, so some
		// entries can be null.
		if (explicitIntents == null) {
			PackageManager pm = ctx.getPackageManager();
			explicitIntents = new Intent[]{
					new Intent("android.intent.action.navigon.START_PUBLIC"),
					pm.getLaunchIntentForPackage("com.navigon.navigator"),
					pm.getLaunchIntentForPackage("hr.mireo.dp"),
					pm.getLaunchIntentForPackage("com.ndrive.android"),
					pm.getLaunchIntentForPackage("com.sygic.aura"),
					pm.getLaunchIntentForPackage("org.microemu.android.se.appello.lp.Lightpilot"),
			};
		}
		return explicitIntents;
	}

	protected HashMap<String, List<TableRow>> showNavigation() {
		int color1 = Color.rgb(28, 97, 211);
		int color2 = Color.rgb(98, 151, 251);

		HashMap<String, List<TableRow>> map = new HashMap<String, List<TableRow>>();

		// Add "Explictly known" section.
		List<TableRow> rows = new ArrayList<TableRow>();

		{
			TableRow row = new TableRow(ctx);
			TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

			row.setLayoutParams(tableRowParams);
			row.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			row.setBackgroundColor(color2);

			TextView ancorText = new TextView(ctx);
			ancorText.setText("Explicitly known");
			ancorText.setTextColor(Color.BLACK);
			ancorText.setTextSize(20);
			// Multiplying by 100 and dividing again gives the screen width in pixels: 480 becomes
			// 48000, then 480.
			int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels * 100;
			ancorText.setWidth(screenWidth / 100);
			int ancorTextLeftPadding = 5;
			int ancorTextTopPadding = 5;
			int ancorTextRightPadding = 5;
			int ancorTextBottomPadding = 5;
			ancorText.setPadding(ancorTextLeftPadding, ancorTextTopPadding, ancorTextRightPadding, ancorTextBottomPadding);

			row.addView(ancorText);
			rows.add(row);
		}

		PackageManager packageManager = ctx.getPackageManager();

		// Enumerate explicitly known apps.
		for (int i = 0; i < getExplicitIntents().length; i++) {
			Intent intent = explicitIntents[i];

			try {
				// Any exception while resolving one intent is logged and the loop moves to the
				// next, so one failing entry does not drop the others.
				List<ResolveInfo> infoList = packageManager.queryIntentActivities(intent, defaultFlag);

				Iterator<ResolveInfo> iter = infoList.iterator();

				while (iter.hasNext()) {
					try {
						final ResolveInfo info = iter.next();

						try {

							TableRow row2 = new TableRow(ctx);
							TableRow.LayoutParams tableRowParams2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

							row2.setLayoutParams(tableRowParams2);
							row2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

							final TextView intentText = new TextView(ctx);
							intentText.setText(info.loadLabel(packageManager) + " ("
									+ info.activityInfo.applicationInfo.packageName + ")");
							intentText.setTypeface(Typeface.DEFAULT_BOLD);
							intentText.setTextColor(Color.BLACK);
							intentText.setTextSize(20);

							// Set the maximum width of the text item to the
							// width of the screen. This forces android to
							// wrap the text if its length becomes too long.
							int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels * 100;
							intentText.setWidth(screenWidth / 100);

							int leftPadding = 5;
							int topPadding = 5;
							int rightPadding = 5;
							int bottomPadding = 5;

							intentText.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);

							row2.addView(intentText);

							// The intent's index is stored as text in the content description so
							// the click handler knows which intent to start. Several rows share an
							// index when one intent resolves to several activities.
							row2.setContentDescription(i + "");

							// Add a callback function. If the item is clicked on, the intent will be initiated.
							row2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Concatenating with "" makes text a string, so it is never
									// null here; a non-number would throw in parseInt and be
									// logged.
									String text = v.getContentDescription() + "";
									if (text != null) {
										try {
											Sx.startActivity(ctx,getExplicitIntents()[Integer.parseInt(text)]);
										} catch (Exception e) {
											Log.e(Sx.TAG, e.getMessage(), e);
										}
									}
								}
							});

							row2.setMinimumHeight(100);

							rows.add(row2);
						} catch (Exception e) {
							Log.e(Sx.TAG, e.getMessage(), e);
						}
					} catch (Exception e) {
						Log.e(Sx.TAG, e.getMessage(), e);
					}
				}

			} catch (Exception e) {
				Log.e(Sx.TAG, e.getMessage(), e);
			}
		}

		{
			TableRow row = new TableRow(ctx);
			TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

			row.setLayoutParams(tableRowParams);
			row.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			// This row has no child views; it is a 150-pixel tap target.
			row.setMinimumHeight(150);

			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Starts a view intent for the google.navigation scheme with an empty query.
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("google.navigation:q="));
					Sx.startActivity(ctx,intent);
				}
			});

			rows.add(row);
		}

		// The rows go back to the caller, which shows them.
		map.put("Compatible apps", rows);
		return map;
	}

}
