/*
 * Base for pages whose content is a single layout. Subclasses supply a GuidePage, and onCreate
 * sets the shared simple_page layout, then inflates the page's layout between empty top and bottom
 * panels inside the scroll view's inner linear layout.
 */
package cz.fenvaro.koopasistent;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.fenvaro.koopasistent.data.GuidePage;

abstract public class SimpleActivity extends BaseActivity{

	private TextView tv;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// This overwrites any layoutId a subclass set. A subclass makes its layout choice through
		// GuidePage.getPageId instead.
		layoutId=R.layout.simple_page;
		super.onCreate(savedInstanceState);
		GuidePage page = getPage();
		
		// When getPage returns null, no title or content is added, and tv stays null, so a later
		// setPageTitle call does nothing.
		if (page!=null){
			tv = (TextView)findViewById(R.id.title);
			setPageTitle();
			ScrollView sv =  (ScrollView)findViewById(R.id.scroll_view);
			if (sv!=null){
				sv.setFadingEdgeLength(0);
				sv.setVerticalFadingEdgeEnabled(false);
				sv.setScrollBarStyle(ScrollView.SCROLLBARS_OUTSIDE_OVERLAY);
			}
			
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.simple_inner_linear_layout);
			
			linearLayout.addView(getLayoutInflater().inflate(R.layout.panel_content_top_empty,null));
			linearLayout.addView(getLayoutInflater().inflate(page.getPageId(),null));
			linearLayout.addView(getLayoutInflater().inflate(R.layout.panel_content_bottom_empty,null));
		}
	}
	
	/**
	 * This calls getPage again, so a subclass that changes its page can refresh the title later.
	 */
	public void setPageTitle(){
		if (tv != null){
			tv.setText(getPage().getHead(this));
		}
	}
	
	public abstract GuidePage getPage();
	
}
