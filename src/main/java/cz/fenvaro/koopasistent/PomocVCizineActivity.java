/*
 * Builds the help-abroad screen the same way: the page is set before super.onCreate, then two
 * buttons open the embassy list and the national emergency-number list.
 */
package cz.fenvaro.koopasistent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cz.fenvaro.koopasistent.data.GuidePage;

/**
 * Help abroad: leads to the embassies and to the national emergency numbers.
 */
public class PomocVCizineActivity extends SimpleActivity {

	private GuidePage page;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setPageId(R.id.button_moje_koop);
		// Assigned before super.onCreate, so getPage() does not return null to the base class
		// during creation.
		page = new GuidePage(R.string.pomoc_v_cizine, R.layout.partial_pomoc_v_cizine);
		super.onCreate(savedInstanceState);

		// Each lookup is null-checked, so a layout without one of these buttons still opens.
		Button button = (Button) findViewById(R.id.button_ambasady);
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Sx.startActivity(v.getContext(), new Intent(v.getContext(), AmbasadySeznamActivity.class));
				}
			});
		}
		button = (Button) findViewById(R.id.button_narodni_tisnova_cisla);
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Sx.startActivity(v.getContext(), new Intent(v.getContext(), TisnovaVolaniActivity.class));
				}
			});
		}
	}

	@Override
	public GuidePage getPage() {
		return page;
	}
}
