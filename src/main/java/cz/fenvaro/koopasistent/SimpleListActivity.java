/*
 * Shows a list page in the shared simple_list_page layout. It titles the page from a GuidePage
 * passed as a serializable intent extra and turns off the list's fading edges.
 */
package cz.fenvaro.koopasistent;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cz.fenvaro.koopasistent.data.GuidePage;

public class SimpleListActivity extends BaseActivity{

	
	@Override
	public void onCreate(Bundle savedInstanceState){
		layoutId=R.layout.simple_list_page;
		super.onCreate(savedInstanceState);
		GuidePage page = getPage();
		
		if (page!=null){
			TextView tv = (TextView)findViewById(R.id.title);
			if (tv != null){
				tv.setText(page.getHead(this));
			}
		}
		
		ListView lv =  (ListView)findViewById(R.id.inner_list);
		if (lv!=null){
			lv.setFadingEdgeLength(0);
			lv.setVerticalFadingEdgeEnabled(false);
		}
	}
	
	/**
	 * getSerializableExtra returns null when the extra is missing, and onCreate then leaves the
	 * title unchanged.
	 */
	public GuidePage getPage(){
		return (GuidePage)getIntent().getSerializableExtra(GuidePage.PAGE);
	}
	
}
