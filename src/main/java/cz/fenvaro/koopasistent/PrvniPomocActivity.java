/*
 * First aid guide of six pages in the na_ceste section. Six pages make drawPoint use the six-dot
 * images, and the screen title comes from page.
 */
package cz.fenvaro.koopasistent;

import android.os.Bundle;

import cz.fenvaro.koopasistent.data.GuidePage;

public class PrvniPomocActivity extends PruvodceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
    	setPageId(R.id.button_na_ceste);
		// Supplies the screen title through its head id; the same layout is also the first pager
		// page.
		page = new GuidePage(R.string.prvni_pomoc, R.layout.partial_prvni_pomoc);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * No controls depend on the current page, so there is nothing to update.
	 */
	@Override
	protected void initButtons() {
		
	}
	
	@Override
	public GuidePage[] getPages() {
		return new GuidePage[] {
				new GuidePage(R.string.prvni_pomoc, R.layout.partial_prvni_pomoc),
				new GuidePage(R.string.prvni_pomoc, R.layout.partial_vseobecne_zasady),
				new GuidePage(R.string.prvni_pomoc, R.layout.partial_zastava_masivniho_krvaceni),
				new GuidePage(R.string.prvni_pomoc, R.layout.partial_poraneni_hrudniku),
				new GuidePage(R.string.prvni_pomoc, R.layout.partial_osetreni_zraneneho_v_bezvedomi),
				new GuidePage(R.string.prvni_pomoc, R.layout.partial_urazovy_sok)
		};		
	}

	@Override
	public Class getClazz() {
		return PrvniPomocActivity.class;
	}
	
}
