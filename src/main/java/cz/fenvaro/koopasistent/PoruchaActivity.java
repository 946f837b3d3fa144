/*
 * Breakdown assistance screen with a map. Its button triggers SmsGlobal's SMS-and/or-call step,
 * whose call part dials the assistance number stored in resources. Location fixes are forwarded to
 * SmsGlobal, but only while the GPS provider is enabled.
 */
package cz.fenvaro.koopasistent;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.tool.SmsGlobal;

public class PoruchaActivity extends SimpleMapActivity {
	
	private SmsGlobal smsGlobal;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	setPageId(R.id.button_na_ceste);
    	page = new GuidePage(R.string.porucha, R.layout.partial_porucha);
		super.onCreate(savedInstanceState);
		
        Button b = (Button)findViewById(R.id.button_call_asistencni_sluzba);
        if (b != null) {
        	b.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			smsGlobal.sendSmsAndOrCall();
        		}
        	});
        }
	}
	
	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		// SmsGlobal is recreated on each resume, so the click handler and onLocationChanged always
		// use the instance from the latest resume.
		smsGlobal = new SmsGlobal(this) {			
			@Override
			public void call() {
				Uri uri = Uri.parse(PoruchaActivity.this.getString(R.string.tel_266_799_785_uri));
				Sx.call(PoruchaActivity.this, uri);
			}
		};
	}

	@Override
	public void onLocationChanged(Location location) {
		super.onLocationChanged(location);
		if (isGPSProviderEnabled()) {
			smsGlobal.onLocationChanged(location);
		} else {
			// Without GPS the helper receives null, so a fix from another provider is not passed
			// on.
			smsGlobal.onLocationChanged(null);
		}
	}
	
}
