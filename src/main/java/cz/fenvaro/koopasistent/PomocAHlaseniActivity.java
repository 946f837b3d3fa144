/*
 * Builds the help-and-reporting screen. It names its page, lets SimpleActivity build the screen in
 * super.onCreate, then binds three buttons: one dials a number taken from a string resource, and
 * two open DokumentyActivity and ReseniProblemuSVozidlemActivity.
 */
package cz.fenvaro.koopasistent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cz.fenvaro.koopasistent.data.GuidePage;

/**
 * Help and reporting after an accident: a call to the insurer's help line, photo documentation
 * from the scene and solving a problem with the vehicle.
 */
public class PomocAHlaseniActivity extends SimpleActivity {

	private GuidePage page;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The page id and the page are set before super.onCreate, so anything the base class reads
		// through getPage() during its onCreate already sees this page rather than null.
		setPageId(R.id.button_na_ceste);
		page = new GuidePage(R.string.pomoc_a_hlaseni, R.layout.partial_pomoc_a_hlaseni);
		super.onCreate(savedInstanceState);

		// Views are looked up only after super.onCreate has built the screen. A button missing
		// from the inflated layout is skipped instead of throwing.
		Button button = (Button) findViewById(R.id.button_call_pomoc_pojistovny);
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Sx.call(v.getContext(), Uri.parse(getString(R.string.tel_957_105_105_uri)));
				}
			});
		}
		button = (Button) findViewById(R.id.button_zaslani_fotodokumentace_z_mista_nehody);
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Sx.startActivity(v.getContext(), new Intent(v.getContext(), DokumentyActivity.class));
				}
			});
		}
		button = (Button) findViewById(R.id.button_reseni_problemu_s_vozidlem);
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Sx.startActivity(v.getContext(), new Intent(v.getContext(), ReseniProblemuSVozidlemActivity.class));
				}
			});
		}
	}

	@Override
	public GuidePage getPage() {
		return page;
	}
}
