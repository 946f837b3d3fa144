/*
 * Runs the towing screen on a map activity. The call button asks SmsGlobal to send an SMS and/or
 * place a call, and location updates go to that same SmsGlobal.
 */
package cz.fenvaro.koopasistent;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.tool.SmsGlobal;

public class OdtahVozidlaActivity extends SimpleMapActivity {

	private SmsGlobal smsGlobal = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setPageId(R.id.button_na_ceste);
		page = new GuidePage(R.string.odtah_vozidla,
				R.layout.partial_odtah_vozidla);
		super.onCreate(savedInstanceState);

		Button callButton = (Button) findViewById(R.id.button_call);

		if (callButton != null) {
			callButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					smsGlobal.sendSmsAndOrCall();
				}
			});
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// A new SmsGlobal is created on every resume, so the click handler and location updates
		// use the latest instance.
		smsGlobal = new SmsGlobal(this);
	}	

	@Override
	public void onLocationChanged(Location location) {
		super.onLocationChanged(location);
		// When the GPS provider is off, null is passed in place of the fix.
		if (isGPSProviderEnabled()) {
			smsGlobal.onLocationChanged(location);
		} else {
			smsGlobal.onLocationChanged(null);
		}		
	}
}
