/*
 * Base for paged guides: subclasses supply the pages, and each page layout is placed in its own
 * scroll view with a gap layout above and below. A dot image shows the current page, and the image
 * set is chosen by the page count. Each page change redraws the dot and calls the subclass's
 * initButtons. An optional page gives the screen title.
 */
package cz.fenvaro.koopasistent;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.fenvaro.koopasistent.data.GuidePage;

import java.util.ArrayList;

public abstract class PruvodceActivity extends BaseActivity {

	/**
	 * Dot images for the general case; drawPoint uses this set whenever the page count is neither
	 * 5 nor 6, so position must stay below its length of seven.
	 */
	public static final int[] drawablePointIds = {R.drawable.ico_point_1, R.drawable.ico_point_2, R.drawable.ico_point_3, 
		R.drawable.ico_point_4, R.drawable.ico_point_5, R.drawable.ico_point_6, R.drawable.ico_point_7};
	
	public static final int[] drawablePointIds6 = {R.drawable.ico_point_1_6, R.drawable.ico_point_2_6, R.drawable.ico_point_3_6, 
		R.drawable.ico_point_4_6, R.drawable.ico_point_5_6, R.drawable.ico_point_6_6};
	
	public static final int[] drawablePointIds5 = {R.drawable.ico_point_1_5, R.drawable.ico_point_2_5, R.drawable.ico_point_3_5, 
		R.drawable.ico_point_4_5, R.drawable.ico_point_5_5};	
	
	/**
	 * Filled from getPages in onCreate before the adapter is built, since the adapter makes one
	 * view per entry.
	 */
	protected GuidePage[] pages;
	/**
	 * Optional; subclasses set it before super.onCreate, and only its head id is read here, as the
	 * screen title.
	 */
	protected GuidePage page;
	protected Class clazz;
	protected int from = 0;
	/**
	 * Holds the page count, which picks the dot image set in drawPoint.
	 */
	protected int to = 0;		
	
	private ViewPager viewPager;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the base class uses the guide layout.
		layoutId = R.layout.pruvodce;
		super.onCreate(savedInstanceState);
		
		// pole fragmentu
		pages = getPages();
		
		// rozsirujici fragment
		clazz = getClazz();

		// obrazky tecek
		from = 0;
		to = pages.length;
		// Draws the first dot before any page change event arrives.
		drawPoint(from);		
		
		// head mimo PAGES
		if (page != null) {
			((TextView)findViewById(R.id.title)).setText(page.getHeadId());
		}
		
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		MyPagerAdapter adapter = new MyPagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {		
			@Override
			public void onPageSelected(int position) {
				drawPoint(position);
				// initButtons runs only on page changes, not for the initial page.
				initButtons();
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	protected abstract void initButtons();
	
	// PagerAdapter
	private class MyPagerAdapter extends PagerAdapter {

		private ArrayList<View> views;
		
	    /**
	     * Every page view is inflated up front and kept for the adapter's lifetime;
	     * instantiateItem and destroyItem only attach and detach these views.
	     */
	    public MyPagerAdapter(Context context) {	    	
	    	views = new ArrayList<View>();
			LayoutInflater li = LayoutInflater.from(context);
			for (GuidePage gp : pages) {
				// The view pager is given as parent only for layout params; the view is not
				// attached here.
				ScrollView scrollView = (ScrollView)li.inflate(R.layout.simple_scrollview, viewPager, false);
				scrollView.setFadingEdgeLength(0);
				scrollView.setVerticalFadingEdgeEnabled(false);
				scrollView.setScrollBarStyle(ScrollView.SCROLLBARS_OUTSIDE_OVERLAY);
				LinearLayout layoutView = (LinearLayout)li.inflate(R.layout.simple_scrollview_inner_view, scrollView, false);
				layoutView.addView(li.inflate(R.layout.simple_scrollview_inner_view_gap, scrollView, false));
				layoutView.addView(li.inflate(gp.getPageId(), scrollView, false));
				layoutView.addView(li.inflate(R.layout.simple_scrollview_inner_view_gap, scrollView, false));
				scrollView.addView(layoutView);
				
				views.add(scrollView);
			}
		}		
	    
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View) object);
		}
	   
		@Override
		public int getCount() {
			return views.size();
		}
		
		/**
		 * Create the page for the given position.  The adapter is responsible
		 * for adding the view to the container given here, although it only
		 * must ensure this is done by the time it returns from
		 * {@link #finishUpdate(View)}.
		 *
		 * @param container The containing View in which the page will be shown.
		 * @param position The page position to be instantiated.
		 * @return Returns an Object representing the new page.  This does not
		 * need to be a View, but can be some other container of the page.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			// Reuses the prebuilt view; destroyItem detached it, so adding it again works.
			View v = views.get(position);
			((ViewPager)container).addView(v);
			return v; 
		}
		
		@Override
		public void finishUpdate(View container) {
			
		}
	
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its own view, so identity comparison suffices.
			return view == object;
		}
	
		@Override
		public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

		}
	
		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no state across recreation.
			return null;
		}
		
		@Override
		public void startUpdate(View container) {
			
		}		
	}	

	/**
	 * Example: a six-page guide sets to to 6, so position 2 shows ico_point_3_6. Five pages use
	 * the _5 set, and any other count uses the seven-image set.
	 */
	private void drawPoint(int position) {
		ImageView imageView = (ImageView)findViewById(R.id.ico_point);
		if (imageView != null) {
			if (to == 6) {
				imageView.setImageResource(drawablePointIds6[position]);
			} else if (to == 5) {
				imageView.setImageResource(drawablePointIds5[position]);
			} else {
				imageView.setImageResource(drawablePointIds[position]);
			}
		}
	}
	
	/**
	 * Called once in onCreate; the array's length becomes to.
	 */
	public abstract GuidePage[] getPages();
	
	public abstract Class getClazz();
}
