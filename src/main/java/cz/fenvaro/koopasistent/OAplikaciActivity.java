/*
 * Shows the about screen: a version line built from the installed package info, and a roaming
 * status text that is filled in but left hidden with GONE.
 */
package cz.fenvaro.koopasistent;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.tool.NetworkTool;

public class OAplikaciActivity extends SimpleActivity {

	private GuidePage page = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setPageId(R.id.button_moje_koop);
		page = new GuidePage(R.string.o_aplikaci, R.layout.partial_o_aplikaci);
		super.onCreate(savedInstanceState);

		TextView text = (TextView) findViewById(R.id.o_aplikaci_verze);
		if (text != null) {
			text.setText(getString(R.string.verze) + " " + getVersionName());
		}

		text = (TextView) findViewById(R.id.roaming);
		if (text != null) {
			text.setVisibility(View.GONE);
			text.setText("Roaming "
					+ (NetworkTool.isRoaming(this) ? getString(R.string.ano)
							: getString(R.string.ne))
					+ "\nNetwork roaming "
					+ (NetworkTool.isNetworkRoaming(this) ? getString(R.string.ano)
							: getString(R.string.ne)));
		}
	}

	public String getVersionName() {
		// In test mode the version string gets extra lines with the application class and the OS
		// and hardware info from Sx.
		boolean testMode = ((KoopAsistent) getApplication()).isTestMode();
		try {
			String versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			if (testMode) {
				versionName += "\ntest\n" + KoopAsistent.class + "\n"
						+ Sx.getOsInfo() + "\n" + Sx.getHwInfo();
			}
			return versionName;
		} catch (Exception e) {
			Log.e(Sx.TAG,
					"Nelze zjistit verzi aplikace: " + e.getMessage(), e);
			return "0.1.2e" + (testMode ? "\ntest" : "");
		}
	}

	@Override
	public GuidePage getPage() {
		return page;
	}
}
