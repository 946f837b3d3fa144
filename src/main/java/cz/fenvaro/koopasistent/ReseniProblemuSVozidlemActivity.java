/*
 * Static screen for vehicle problems in the moje_koop section. The page is built before
 * super.onCreate so getPage already returns it during the base class's onCreate.
 */
package cz.fenvaro.koopasistent;

import android.os.Bundle;

import cz.fenvaro.koopasistent.data.GuidePage;

public class ReseniProblemuSVozidlemActivity extends SimpleActivity {

	private GuidePage page;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	setPageId(R.id.button_moje_koop);
		page = new GuidePage(R.string.reseni_problemu_s_vozidlem, R.layout.partial_reseni_problemu_s_vozidlem);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public GuidePage getPage() {
		return page;
	}
}
