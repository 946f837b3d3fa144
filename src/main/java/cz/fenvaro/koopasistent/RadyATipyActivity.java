/*
 * Tips guide of five pages in the moje_koop section. Five pages make drawPoint use the five-dot
 * images, and the screen title comes from page.
 */
package cz.fenvaro.koopasistent;

import android.os.Bundle;

import cz.fenvaro.koopasistent.data.GuidePage;

public class RadyATipyActivity extends PruvodceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
    	setPageId(R.id.button_moje_koop);
    	// The base class reads only the head id of this page; its layout is not one of the pager
    	// pages.
    	page = new GuidePage(R.string.rady_a_tipy, R.layout.partial_prvni_pomoc);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initButtons() {

	}	
	
	@Override
	public GuidePage[] getPages() {
		return new GuidePage[] {
				new GuidePage(R.string.rady_a_tipy, R.layout.partial_rady_a_tipy_1),
				new GuidePage(R.string.rady_a_tipy, R.layout.partial_rady_a_tipy_2),
				new GuidePage(R.string.rady_a_tipy, R.layout.partial_rady_a_tipy_3),
				new GuidePage(R.string.rady_a_tipy, R.layout.partial_rady_a_tipy_4),
				new GuidePage(R.string.rady_a_tipy, R.layout.partial_rady_a_tipy_5)
		};
	}

	@Override
	public Class getClazz() {
		return RadyATipyActivity.class;
	}
}
