/*
 * Shows the photo-documentation screen for an insurance claim and passes its photos to an upload
 * screen. onCreate sets the page and wires a call button and an upload button. onResume reads the
 * claim state from the intent extras and uses isStatickeDokumenty to choose between the fixed
 * document list and the claim's own list. It then fills the screen with setSkodaInfo and
 * addButtons. The upload button works on the stavSkody that onResume stored, so it does nothing
 * when the intent carried no extras.
 */
package cz.fenvaro.koopasistent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cz.fenvaro.koopasistent.data.DokumentDTO;
import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.data.StavSkodyDTO;
import cz.fenvaro.koopasistent.enumerations.DoctypeEnum;
import cz.fenvaro.koopasistent.enumerations.UploadVariantEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FotodokumentaceSkodaActivity extends FotoActivity {
	private StavSkodyDTO stavSkody;
	/**
	 * Set in onResume; when true, the fixed list from Sx replaces the claim's documents and the
	 * sections are not expandable.
	 */
	private boolean statickeDokumenty = false;
	private boolean expandable = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Page id and page are set before super.onCreate so they are already in place if the
		// superclass setup reads them.
		setPageId(R.id.button_na_ceste);
		page = new GuidePage(R.string.zaslani_dokumentu_ke_skode, R.layout.partial_zaslani_fotodokumentace_fotky_skoda);
		super.onCreate(savedInstanceState);

		Button button = (Button) findViewById(R.id.button_call_kooperativa_asistence);
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Sx.call(v.getContext(), Uri.parse(getString(R.string.tel_957_105_105_uri)));
				}

			});
		}
		
		button = (Button) findViewById(R.id.button_odeslat_do_pojistovny);
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					if (stavSkody != null) {
						if (existsPhotos()) {
							final String cpu = stavSkody.getCpu();
							final Intent intent = new Intent(v.getContext(), ProgressFotoUploadActivity.class);
							intent.putExtra(Sx.EXTRA_CISLO_PU, cpu);
							intent.putExtra(Sx.EXTRA_PHOTO_SECTIONS, (Serializable) getSections());
							intent.putExtra(Sx.EXTRA_UPLOAD_VARIANTA, UploadVariantEnum.FOTO_DOKUMNENTACE_SKODA);
							// The title depends on isDokumentyKeSkode, a superclass field that
							// onResume sets from the extras.
							intent.putExtra(Sx.EXTRA_UPLOAD_TITLE, getString(isDokumentyKeSkode?R.string.zaslani_dokumentu_ke_skode: R.string.zaslani_fotodokumentace_z_mista_nehody));
							// REORDER_TO_FRONT brings an upload activity that is already running
							// to the front instead of stacking a new one.
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivityForResult(intent, Sx.REQUEST_CODE_UPLOAD_PHOTO);
						} else {
							dialogNoPhotos();
						}
					}
				}

			});
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the document list is rebuilt from the extras each time the
		// screen comes back.
		Bundle data = getIntent().getExtras();
		if (data != null) {
			stavSkody = (StavSkodyDTO) data.get(Sx.EXTRA_STAV_SKODY_DTO);
			isDokumentyKeSkode = (Boolean) data.get(Sx.EXTRA_IS_DOKUMENTY_KE_SKODE);
			String cpu = (String) data.get(Sx.EXTRA_CISLO_PU);
			Log.i(Sx.TAG, " stavSkody " + (stavSkody != null ? stavSkody.getCpu() : null));
			Log.i(Sx.TAG, "       cpu " + cpu);
			if (stavSkody != null) {
				this.statickeDokumenty = isStatickeDokumenty(stavSkody);
				List<DokumentDTO> list = null;
				if (statickeDokumenty) {
					list = Sx.getStatickeDokumenty();
					stavSkody.setDokumenty(list);
					this.expandable = false;
				} else {
					List<DokumentDTO> dokumenty = stavSkody.getDokumenty();
					list = new ArrayList<DokumentDTO>();
					// Example: documents [A, OSTATNI, B] become [A, B] plus one new OSTATNI entry,
					// so the list ends with exactly one such entry, always last.
					for (DokumentDTO dokumentDTO : dokumenty) {
						// zahodit DT_OSTATNI_DOKUMENTY
						// ostatni si zapamatovat
						if (!dokumentDTO.getDoctype().equals(DoctypeEnum.DT_OSTATNI_DOKUMENTY.getDoctype())) {
							list.add(dokumentDTO);
						}
					}
					// pridat na konec DT_OSTATNI_DOKUMENTY
					list.add(DoctypeEnum.createDokumentDTO(DoctypeEnum.DT_OSTATNI_DOKUMENTY, 2, false));
					this.expandable = true;
				}
				stavSkody.setDokumenty(list);
				setSkodaInfo(stavSkody);
				addButtons(stavSkody);
			}
		}
	}
	
	@Override
	public GuidePage getPage() {
		return page;
	}

	@Override
	public boolean isExpandable() {
		return expandable;
	}

	/**
	 * Outcomes: isHlasenaNeregistrovana gives false; otherwise a claim that is not isHlasena gives
	 * true; otherwise the result is true only when isDokladyUrceni is false.
	 */
	private boolean isStatickeDokumenty(StavSkodyDTO stavSkody) {
		boolean response =  false;
		if (stavSkody.isHlasenaNeregistrovana()) {
			// ----------------------------- hlasena neregistrovana
			response =  false;
		} else {
			if (!stavSkody.isHlasena()) {
				// --------------------------------- nehlasena
				response =  true;
			} else {
				// --------------------------------- hlasena
				if (!stavSkody.isDokladyUrceni()) {
					response =  true;
				} else {
					response =  false;
				}
			}
		}
		return response;
	}

	@Override
	public String getVariantaPrefix() {
		return Sx.FILE_PREFIX_DOKUMENTY_KE_SKODE;
	}


}
