/*
 * Binds a list of ActivityNaviItem objects to a ListView and turns taps into navigation.
 * setAdapter may add a top header and a bottom footer, then calls setAdapterOnly. That method
 * builds an ArrayAdapter whose getView draws each row in one of three modes: a jump link, a
 * section header, or a content row with text, icons, distance and branch badges. It picks the mode
 * by toggling three sub-layouts inside the same row view. The click listener maps the tapped
 * position back to an item and either scrolls a list or builds and starts an Intent. The adapter
 * and listener read the instance flags when they run, so setters called later still change
 * rendering and clicks.
 */
package cz.fenvaro.koopasistent.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;

import cz.fenvaro.koopasistent.R;
import cz.fenvaro.koopasistent.Sx;
import cz.fenvaro.koopasistent.data.ActivityNaviItem;
import cz.fenvaro.koopasistent.data.PobockaDTO;

import java.text.DecimalFormat;
import java.util.List;

@SuppressWarnings({ "unchecked" })
public class NaviListTool {

	// Built by setAdapterOnly and null until then.
	private ArrayAdapter<ActivityNaviItem> adapter;
	private GeoPoint point;
	private boolean goneFirstLine = false;
	// Both areAllItemsEnabled and isEnabled return this, so false makes every row unclickable.
	private boolean enabled = true;
	// When true, items flagged as header items render as section headers and ignore clicks; when
	// false they render as ordinary content rows.
	private boolean withItemHeader = false;
	// Starts as the list_height dimension resource in pixels; here it is only stored and returned.
	private int listHeight = 0;
	// When set, jump items scroll this list instead of the list the adapter is attached to.
	private ListView mainListView = null;
	// When true, clicked positions above 0 are reduced by one to skip the header row that
	// setAdapter places at position 0.
	private boolean positionOffByOne = true;

	public NaviListTool(Context ctx) {
		listHeight = ctx.getResources().getDimensionPixelSize(R.dimen.list_height);
	}

	/**
	 * 
	 * @param activity - activita do ktere se daji aktivity po kliknuti na polozka
	 * @param listView - view za se nastavuje adapter
	 * @param items - polozky pro list
	 * @param layout - layout dle kterych se jednotlive polozky listu budou renderovat
	 */
	public void setAdapter(final Activity activity, final ListView listView, final List<ActivityNaviItem> items, final int layout) {
		// Adds both the top header and the bottom footer before binding the adapter.
		setAdapter(false, false, activity, listView, items, layout);
	}

	// The caller supplies its own header, so only the footer is added here.
	public void setAdapterWithHeader(final Activity activity, final ListView listView, final List<ActivityNaviItem> items, final int layout) {
		setAdapter(true, false, activity, listView, items, layout);
	}

	// withHeader = true means the caller has added its own header, so the top view is skipped.
	// withoutFooter = true skips the footer. Header and footer are added before setAdapterOnly,
	// which calls ListView.setAdapter.
	public void setAdapter(boolean withHeader, boolean withoutFooter, final Activity activity, final ListView listView, final List<ActivityNaviItem> items, final int layout) {

		// The header added here is not selectable and takes list position 0; positionOffByOne
		// makes up for it in the click listener.
		if (!withHeader) {
			LayoutInflater inflater = activity.getLayoutInflater();
			addHeader(inflater, listView, R.layout.simple_list_page_top);
		}
		
		if (!withoutFooter) {
			LayoutInflater inflater = activity.getLayoutInflater();
			addFooter(inflater, listView, R.layout.simple_list_page_bottom);
		}
	
		setAdapterOnly(withHeader, activity, listView, items, layout);
	}

	// Each call replaces the adapter field and the list's click listener. The listener indexes
	// straight into the same items list the adapter shows.
	public void setAdapterOnly(boolean withHeader, final Activity activity, final ListView listView, final List<ActivityNaviItem> items, final int layout) {

		adapter = new ArrayAdapter<ActivityNaviItem>(activity, layout, items) {
			View createView(ViewGroup parent) {
				return activity.getLayoutInflater().inflate(layout, parent, false);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled views keep the visibility set for their previous item, so every branch
				// below sets all three sub-layouts explicitly.
				if (convertView == null) {
					convertView = createView(parent);
				}

				final ActivityNaviItem item = getItem(position);

				View line = convertView.findViewById(R.id.line);
				if (line != null) {
					// Only the first item hides its separator line; a recycled view gets the line
					// back at any other position.
					if (position == 0) {
						line.setVisibility(View.GONE);
					} else {
						line.setVisibility(View.VISIBLE);
					}
				}

				LinearLayout headLayout = (LinearLayout) convertView.findViewById(R.id.list_item_head);
				RelativeLayout naviLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_navi);
				RelativeLayout contentLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_content);

				// A jump link shows only the navigation layout, with the item name and an optional
				// icon.
				if (item.isInterNaviItem()) {
					setVisibility(naviLayout, true);
					setVisibility(headLayout, false);
					setVisibility(contentLayout, false);

					TextView listItemNaviTextView = ((TextView) convertView.findViewById(R.id.list_item_navi_text));
					if (listItemNaviTextView != null) {
						listItemNaviTextView.setText(item.getName());
					}

					// nastaveni icony pro navigacni list_item
					final int icoNaviId = item.getIcoNaviId();
					final ImageView icoNaviIdImageView = (ImageView) convertView.findViewById(R.id.list_item_navi_icon);
					if (icoNaviIdImageView != null) {
						// A zero or negative id leaves whatever icon the recycled view already
						// showed.
						if (icoNaviId > 0) {
							icoNaviIdImageView.setImageDrawable(convertView.getResources().getDrawable(icoNaviId));
						}
					}

				} else {
					if (withItemHeader && item.isHeaderNaviItem()) {
						setVisibility(naviLayout, false);
						setVisibility(headLayout, true);
						setVisibility(contentLayout, false);
						// Header rows get match-parent width and wrap-content height, replacing
						// the layout params the row view carried.
						convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

						ImageView listItemHeadImageView = (ImageView)convertView.findViewById(R.id.list_item_head_image);
						if (listItemHeadImageView != null) {
							listItemHeadImageView.setBackgroundResource(item.getHeadId());
						}
					} else {
						setVisibility(naviLayout, false);
						setVisibility(headLayout, false);
						setVisibility(contentLayout, true);

						// text
						TextView listItemTextTextView = ((TextView) convertView.findViewById(R.id.list_item_text));
						if (listItemTextTextView != null) {
							listItemTextTextView.setText(item.getName());
						}

						// dodatecny text
						TextView listItemText2TextView = ((TextView) convertView.findViewById(R.id.list_item_text_2));
						if (listItemText2TextView != null) {
							listItemText2TextView.setText(item.getDescription());
						}

						// nastaveni icony
						final int icoId = item.getIcoId();
						if (icoId > 0) {
							ImageView listItemIconImageView = (ImageView) convertView.findViewById(R.id.list_item_icon);
							if (listItemIconImageView != null) {
								listItemIconImageView.setImageDrawable(convertView.getResources().getDrawable(icoId));
							}
						}

						// nastaveni icony flagi
						final int icoFlagId = item.getIcoFlagId();
						final ImageView listItemIconFlagImageView = (ImageView) convertView.findViewById(R.id.list_item_icon_flag);
						if (listItemIconFlagImageView != null) {
							// Without a flag id the default flag drawable is set, so a recycled
							// row does not keep the previous item's flag.
							if (icoFlagId > 0) {
								listItemIconFlagImageView.setImageDrawable(convertView.getResources().getDrawable(icoFlagId));
							} else {
								listItemIconFlagImageView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ico_flag_));
							}
						}

						// zobrazeni vzdalenosti
						final TextView listItemDistanceTextView = (TextView) convertView.findViewById(R.id.list_item_distance);
						if (listItemDistanceTextView != null) {
							final Integer distance = item.getDistance();
							if (distance != null) {
								try {
									// Up to and including 1000 the value shows as whole metres:
									// 850 gives "850 m" and 1000 gives "1000 m". Above that it
									// shows kilometres with one decimal: 2500 gives 2.5, shown as
									// "2.5 km" with the default locale's decimal separator.
									if (distance <= 1000) {
										listItemDistanceTextView.setText(distance + " m");
									} else {
										double postDot = (double)distance / 1000d;
										listItemDistanceTextView.setText(new DecimalFormat("#.0").format(postDot) + " km");
									}
								} catch (Exception e) {
									Log.e(Sx.TAG, e.getMessage(), e);
								}
							}
						}

						// zobrazeni ico bezbarier a wifi
						Bundle extras = item.getExtras();
						// Badges are touched only when the extras carry a PobockaDTO; INVISIBLE
						// keeps their space, so the row layout does not shift.
						if (extras != null) {
							PobockaDTO pobocka = (PobockaDTO)extras.getSerializable(Sx.EXTRA_POBOCKA_DTO);
							if (pobocka != null) {
								ImageView bb = (ImageView)convertView.findViewById(R.id.ico_bezbarier_mensi);
								if (bb != null) {
									if (pobocka.isBezBarier()) {
										bb.setVisibility(View.VISIBLE);
									} else {
										bb.setVisibility(View.INVISIBLE);
									}
								}
								ImageView wi = (ImageView)convertView.findViewById(R.id.ico_wifi_mensi);
								if (wi != null) {
									if (pobocka.isWifi()) {
										wi.setVisibility(View.VISIBLE);
									} else {
										wi.setVisibility(View.INVISIBLE);
									}
								}
							}
						}
					}
				}
				return convertView;
			}

			/**
			 * Pokud vraci false, polozky listu nelze spustit kliknutim.
			 */
			@Override
			public boolean areAllItemsEnabled() {
				return enabled;
			}

			/**
			 * Pokud vraci false, danou polozku nelze spustit kliknutim.
			 */
			@Override
			public boolean isEnabled(int position) {
				return enabled;
			}
		};

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With the top header at position 0, a click on position 3 reads items.get(2);
				// position 0 itself is left unchanged.
				int positionFinal = positionOffByOne && position > 0 ? (position - 1) : position;
				ActivityNaviItem activityNaviItem = items.get(positionFinal);
				// A jump item selects the index from getIdItemToJump, in mainListView when it is
				// set and otherwise in this list.
				if (activityNaviItem.isInterNaviItem()) {
					if (mainListView != null) {
						mainListView.setSelection(activityNaviItem.getIdItemToJump());
					} else {
						listView.setSelection(activityNaviItem.getIdItemToJump());
					}
				} else {
					if (withItemHeader && activityNaviItem.isHeaderNaviItem()) {
						// nic
					} else {
						Class nextActClass = activityNaviItem.getNextActivityClass();
						String nextActString = activityNaviItem.getNextActivityString();
						String nextActUri = activityNaviItem.getNextActivityStringUri();
						Intent intent = activityNaviItem.getIntent();
						// An Intent stored on the item takes precedence. Otherwise a class gives
						// an explicit intent, or an action string plus an optional data URI gives
						// an implicit one. If none of these applies, the click does nothing.
						if (intent == null) {
							if (nextActClass != null) {
								intent = new Intent(activity, nextActClass);
							} else if (nextActString != null){
								if (nextActUri == null) {
									intent = new Intent(nextActString);
								} else {
									intent = new Intent(nextActString, Uri.parse(nextActUri));
								}
							}
						}
						
						if (intent != null) {
							// extras
							Bundle extras = activityNaviItem.getExtras();
							// The item's extras go onto the intent however the intent was
							// obtained.
							if (extras != null) {
								intent.putExtras(extras);
							}
							Sx.startActivity(activity, intent);
						}
					}
				}
			}
		});
	}

	// Inflated with the list as parent so its layout params resolve, but not attached; it is added
	// with no data object and cannot be selected.
	public static void addHeader(LayoutInflater inflater, ListView listView, int layout) {
		ViewGroup header = (ViewGroup) inflater.inflate(layout, listView, false);
		listView.addHeaderView(header, null, false);
	}

	public static void addFooter(LayoutInflater inflater, ListView listView, int layout) {
		ViewGroup footer = (ViewGroup) inflater.inflate(layout, listView, false);
		listView.addFooterView(footer, null, false);
	}

	public void setGoneFirstLine(boolean goneFirstLine) {
		this.goneFirstLine = goneFirstLine;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public ArrayAdapter<ActivityNaviItem> getAdapter() {
		return adapter;
	}

	public void setMyLocation(GeoPoint point) {
		this.point = point;
	}

	public void setWithItemHeader(boolean withItemHeader) {
		this.withItemHeader = withItemHeader;
	}

	// Accepts null because a row layout may lack any of the three sub-layouts; hidden means GONE,
	// so the view takes no space.
	private void setVisibility(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public int getListHeight() {
		return listHeight;
	}

	public void setListHeight(int listHeight) {
		this.listHeight = listHeight;
	}

	public ListView getMainListView() {
		return mainListView;
	}

	public void setMainListView(ListView mainListView) {
		this.mainListView = mainListView;
	}

	public boolean isPositionOffByOne() {
		return positionOffByOne;
	}

	public void setPositionOffByOne(boolean positionOffByOne) {
		this.positionOffByOne = positionOffByOne;
	}
}
