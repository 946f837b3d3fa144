/*
 * Shows a guide page built from a title string and a partial layout, with a call button that dials
 * the number URI held in a string resource through Sx.call.
 */
package cz.fenvaro.koopasistent;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cz.fenvaro.koopasistent.data.GuidePage;

public class SjednaniPojisteniActivity extends SimpleActivity {
	
	private GuidePage page;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Both are set before super.onCreate, so getPage already returns this page while the base
		// class runs.
		this.setPageId(R.id.button_moje_koop);
		this.page = new GuidePage(R.string.sjednani_pojisteni, R.layout.partial_sjednani_pojisteni);

		super.onCreate(savedInstanceState);
		
		Button bt = (Button) findViewById(R.id.button_call);
		if (bt != null) {
			bt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Sx.call(v.getContext(), Uri.parse(getString(R.string.tel_957_105_105_996_uri)));
				}
			});
		}
	}

	@Override
	public GuidePage getPage() {
		return this.page;
	}

}
