/*
 * Shows the property-insurance info page with two call buttons, each dialing a number from a
 * string resource through Sx.call.
 */
package cz.fenvaro.koopasistent;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cz.fenvaro.koopasistent.data.GuidePage;

public class MajetekActivity extends SimpleActivity {
	private GuidePage page;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Uses the same page id as the other screens in this menu group.
		setPageId(R.id.button_moje_koop);
		page = new GuidePage(R.string.majetekove_pojisteni, R.layout.partial_majetek);
		super.onCreate(savedInstanceState);
		
		// Each button is wired only if the layout contains it, so a layout without that id simply
		// shows no call action.
		Button button = (Button) findViewById(R.id.button_call_sjednani_pojisteni);
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Sx.call(v.getContext(), Uri.parse(getString(R.string.tel_957_105_105_996_uri)));
				}

			});
		}
		button = (Button) findViewById(R.id.button_call_domaci_asistence_k_majetkovemu_pojisteni);
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Sx.call(v.getContext(), Uri.parse(getString(R.string.tel_957_105_105_uri)));
				}

			});
		}
	}

	@Override
	public GuidePage getPage() {
		return page;
	}
}
