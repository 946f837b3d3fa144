/*
 * Sends the photos of a claim to the web service. Before super.onCreate it reads the claim number,
 * photo sections, upload variant and head title from the extras. In the background it then makes
 * one uploadPhoto call per section, in list order, passing that section's doctype and photos.
 */
package cz.fenvaro.koopasistent;

import android.os.Bundle;

import cz.fenvaro.koopasistent.data.PhotoSection;
import cz.fenvaro.koopasistent.enumerations.UploadVariantEnum;
import cz.fenvaro.koopasistent.wsclient.WSClient;

import java.util.List;

public class ProgressFotoUploadActivity extends ProgressActivity {

	private String cpu;
	private List<PhotoSection> sections;
	private UploadVariantEnum varianta;
	private String title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Extras must be read before super.onCreate, because the base class asks getHeadTitle and
		// starts the upload there.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			cpu = b.getString(Sx.EXTRA_CISLO_PU);
			sections = (List<PhotoSection>)b.getSerializable(Sx.EXTRA_PHOTO_SECTIONS);
			varianta = (UploadVariantEnum)b.getSerializable(Sx.EXTRA_UPLOAD_VARIANTA);
			title = b.getString(Sx.EXTRA_UPLOAD_TITLE);
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onProgress() throws Exception {
		WSClient client = new WSClient(this);
		// With no sections nothing is sent and the run counts as success. An exception from any
		// section ends the loop, and a repeat starts again from the first section.
		if (sections != null) {
			for (PhotoSection ps: sections) {
				client.uploadPhoto(cpu, ps.getDoctype(), ps.getPhotos(), varianta);
			}
		}
	}
	
	@Override
	public String getInText() {
		return getString(R.string.odesilam);
	}
	
	@Override
	public String getOkText() {
		return getString(R.string.odeslani_dat_probehlo_v_poradku);
	}
	
	@Override
	public String getNokText() {
		return getString(R.string.nastala_chyba_pri_odesilani);
	}
	
	@Override
	public String getNokButtonRepeat() {
		return getString(R.string.opakovat_nahravani);
	}
	
	@Override
	public String getHeadTitle() {
		// Null when the intent lacked the title extra.
		return title;
	}
	
}
