/*
 * Photo screen for sending photos from an accident site: it supplies the page, layout and file
 * prefix that FotoActivity needs, and its sections cannot be expanded. onCreate creates page
 * before calling super.onCreate and wires a call button and an upload button. onResume reads the
 * claim number and claim state from the intent. If the state is present, it replaces the claim's
 * documents with the static list from Sx.getStatickeDokumenty and calls addButtons.
 */
package cz.fenvaro.koopasistent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.data.StavSkodyDTO;
import cz.fenvaro.koopasistent.enumerations.UploadVariantEnum;

import java.io.Serializable;

public class FotodokumentaceActivity extends FotoActivity {

	private String cpu;
	private StavSkodyDTO stavSkody;

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		
		setPageId(R.id.button_na_ceste);
		
		// page must exist before the base onResume runs initTitle, which sets its heading.
		page = new GuidePage(R.string.zaslani_fotodokumentace_z_mista_nehody, R.layout.partial_zaslani_fotodokumentace_fotky);
		
		super.onCreate(savedInstanceState);
		
		// Both buttons are optional in the layout; a missing one is skipped.
		Button btnCallKoopAsistence = (Button)findViewById(R.id.button_call_kooperativa_asistence);	
		if (btnCallKoopAsistence != null) {		
			btnCallKoopAsistence.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View view) {				
					Sx.call(view.getContext(), Uri.parse(FotodokumentaceActivity.this.getString(R.string.tel_957_105_105_uri)));					
				}				
			});
		}
		
		Button btnOdeslatDoPojistovny = (Button)findViewById(R.id.button_odeslat_do_pojistovny);
		if (btnOdeslatDoPojistovny != null) {
			btnOdeslatDoPojistovny.setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View view) {

							// Upload starts only when at least one photo file exists. Its request
							// code is handled in FotoActivity, which deletes the photos and finishes
							// on success.
							if (existsPhotos()) {
								Intent intent = new Intent(view.getContext(), ProgressFotoUploadActivity.class);
								intent.putExtra(Sx.EXTRA_CISLO_PU, cpu);
								// The cast holds because sections is the ArrayList created in
								// FotoActivity.onResume.
								intent.putExtra(Sx.EXTRA_PHOTO_SECTIONS, (Serializable)getSections());
								intent.putExtra(Sx.EXTRA_UPLOAD_VARIANTA, UploadVariantEnum.FOTO_DOKUMNENTACE);
								intent.putExtra(Sx.EXTRA_UPLOAD_TITLE, getString(R.string.zaslani_fotodokumentace_z_mista_nehody));
								intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivityForResult(intent, Sx.REQUEST_CODE_UPLOAD_PHOTO);
							} else {
								dialogNoPhotos();
							}							
						}
					}
			);
		}		
	}
	
	@Override
	public void onResume() {
		super.onResume();		
	
		Bundle extras = getIntent().getExtras();		
		if (extras != null) {
			cpu = extras.getString(Sx.EXTRA_CISLO_PU);		
			stavSkody = (StavSkodyDTO)extras.get(Sx.EXTRA_STAV_SKODY_DTO);
			
			Log.i(Sx.TAG, "FotodokumentaceActivity onResume cpu=" + cpu);
			
			if (stavSkody != null) {
				
				// The sections come from Sx.getStatickeDokumenty, not from the documents the claim
				// carried.
				stavSkody.setDokumenty(Sx.getStatickeDokumenty());
				addButtons(stavSkody);
			}										
		}		
	}

	@Override
	public GuidePage getPage() {
		return page;
	}

	@Override
	public String getVariantaPrefix() {
		return Sx.FILE_PREFIX_FOTODOKUMENTACE_Z_MISTA_NEHODY;
	}
	
	/**
	 * No add buttons, so each section keeps its initial number of photos.
	 */
	@Override
	public boolean isExpandable() {
		return false;
	}	

}
