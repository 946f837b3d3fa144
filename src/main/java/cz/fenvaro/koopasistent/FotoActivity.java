/*
 * Lets the user attach photos to an insurance claim, grouped into sections built from the claim's
 * document list. A subclass sets page before onCreate and, from its onResume, calls addButtons
 * with the claim state. addButtons creates one PhotoSection per document, and initPhotoSection
 * turns each section into a title, rows of two photo buttons and, for expandable sections, an add
 * button. Each PhotoInfo is tied to its Button through buttons, and whether its input or output
 * file exists decides if a tap offers capture or deletion. Camera, gallery and upload results come
 * back through onActivityResult, which uses currentPhoto to know which photo a pending request was
 * for.
 */
package cz.fenvaro.koopasistent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.fenvaro.koopasistent.common.TextUtil;
import cz.fenvaro.koopasistent.data.DokumentDTO;
import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.data.PhotoInfo;
import cz.fenvaro.koopasistent.data.PhotoSection;
import cz.fenvaro.koopasistent.data.StavSkodyDTO;
import cz.fenvaro.koopasistent.data.VozidloDTO;
import cz.fenvaro.koopasistent.tool.FileTool;
import cz.fenvaro.koopasistent.tool.ImageTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class FotoActivity extends SimpleActivity {

	/**
	 * Photo that the pending camera or gallery request was started for. It is set just before
	 * startActivityForResult and read in onActivityResult, which clears it after any camera result
	 * and after a successful gallery pick.
	 */
	protected PhotoInfo currentPhoto;
	
	/**
	 * Null until the first onResume of an instance assigns a fresh list, so addButtons and every
	 * method that walks getSections depend on onResume having run first.
	 */
	private List<PhotoSection> sections;
	
	/**
	 * Maps each section to the inner vertical layout that holds its button rows, so the add button
	 * can append new rows in the right place.
	 */
	private HashMap<PhotoSection, LinearLayout> sectionsView = new HashMap<PhotoSection, LinearLayout>();
	
	/**
	 * The only way from a photo to its view: setPhotoUI and doPhoto look buttons up here, so a
	 * photo must be registered before either of them runs.
	 */
	private HashMap<PhotoInfo, Button> buttons = new HashMap<PhotoInfo, Button>();
	
	/**
	 * Fixed pixel size of every photo button, read from dimension resources in onCreate.
	 */
	private int photoW;
	private int photoH;
	
	private int marginLeft;
	private int marginRight;
	private int marginTop;
	
	protected boolean isDokumentyKeSkode;
	
	protected GuidePage page;
	
	/**
	 * Subclasses must assign page before calling this, because the initTitle call in onResume sets
	 * the page heading on it. The layout params are built once here and reused for every view
	 * added later.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		// A new instance, also one recreated after rotation, has no sections yet: the first
		// onResume builds them.
		((KoopAsistent) getApplication()).setFotoActivityInicialized(false);
		
		// Makes sure the media storage directory exists before any photo file is written to it; a
		// failure is only logged.
		createAppDir();				
		
		marginLeft = getResources().getDimensionPixelSize(R.dimen.margin_left);
		marginRight = getResources().getDimensionPixelSize(R.dimen.margin_right);
		marginTop = getResources().getDimensionPixelSize(R.dimen.margin_top);
		
		photoW = getResources().getDimensionPixelSize(R.dimen.photo_w);
		photoH = getResources().getDimensionPixelSize(R.dimen.photo_h);		
		
		lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
				  	, ViewGroup.LayoutParams.WRAP_CONTENT);
		lParams.setMargins(marginLeft, marginTop, marginRight, 0);		
		
		// The title only gets top spacing. The section that contains it already carries the left
		// and right margins through lParamsSection, so they are not applied twice.
		lParamsTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
			  	, ViewGroup.LayoutParams.WRAP_CONTENT);
		lParamsTitle.setMargins(0, marginTop, 0, 0);		
		
		lParamsSection = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
			  	, ViewGroup.LayoutParams.WRAP_CONTENT);
		lParamsSection.setMargins(marginLeft, 0, marginRight, 0);		
		
		lParamsButtons = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
			  	, ViewGroup.LayoutParams.WRAP_CONTENT);
		lParamsButtons.setMargins(0, 0, 0, 0);		
		
		// The top margin separates the add button from the last row of photos.
		lParamsButtonAdd = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
			  	, ViewGroup.LayoutParams.WRAP_CONTENT);
		lParamsButtonAdd.setMargins(0, marginTop, 0, 0);
		
	}
	
	/**
	 * Runs before the subclass reads its extras and calls addButtons, so the sections list exists
	 * by the time addButtons fills it.
	 */
	@Override
	public void onResume() {
		super.onResume();	
		
		initTitle();
		
		// The flag lives on the application object and is cleared in onCreate, so the sections
		// are built once per instance and kept when the screen returns from the camera or gallery.
		// Only when the flag is unset are the list and the container reset, and addButtons then
		// rebuilds them.
		KoopAsistent app = (KoopAsistent) getApplication();
		boolean initialized = app.isFotoActivityInicialized();
		if (!initialized) {
			sections = new ArrayList<PhotoSection>();
			// Removes views from an earlier build so the rebuild does not show the same sections
			// twice.
			LinearLayout ll = (LinearLayout)findViewById(R.id.ll_photo_sections);
			ll.removeAllViews();			
		}		

	}
	
	/**
	 * Reads the documents flag from the intent on every resume, defaulting to false when there are
	 * no extras. It then picks the matching page heading before setPageTitle shows it.
	 */
	private void initTitle() {

		Bundle extras = getIntent().getExtras();		
		if (extras != null) {
			isDokumentyKeSkode = extras.getBoolean(Sx.EXTRA_IS_DOKUMENTY_KE_SKODE, false);	
		} else {
			isDokumentyKeSkode = false;
		}
		
		if (isDokumentyKeSkode) {
			page.setHeadId(R.string.zaslani_dokumentu_ke_skode);
		} else {
			page.setHeadId(R.string.zaslani_fotodokumentace_z_mista_nehody);
		}
		
		setPageTitle();
	}

	/**
	 * Builds the section model and its views only on the first call for an instance; later calls
	 * just keep the flag set. Each DokumentDTO gives one section with its name, doctype, starting
	 * photo count and two-sided flag, while expandability comes from the subclass.
	 */
	protected void addButtons(StavSkodyDTO stav) {

		KoopAsistent app = (KoopAsistent) getApplication();
		boolean initialized = app.isFotoActivityInicialized();
		if (!initialized) {

			for (DokumentDTO d : stav.getDokumenty()) {

				PhotoSection s = new PhotoSection(d.getNazev());
				s.setDoctype(d.getDoctype());
				s.setExpandable(isExpandable());
				s.setInitSize(d.getCount());
				s.setTwoSided(d.isTwoSided());

				getSections().add(s);
				Log.i(Sx.TAG, "section " + s);
			}

			initPhotoSection();
		}
		
		// The flag is set even when nothing was built, so repeated resumes do not add the sections
		// again.
		app.setFotoActivityInicialized(true);
	}

	public abstract boolean isExpandable();
	
	private LinearLayout.LayoutParams lParams;
	private LinearLayout.LayoutParams lParamsButtons;
	private LinearLayout.LayoutParams lParamsTitle;
	private LinearLayout.LayoutParams lParamsSection;
	private LinearLayout.LayoutParams lParamsButtonAdd;

	/**
	 * Derives the photo's file key from the file prefix, the subclass prefix, the part of the
	 * doctype before its first hyphen, and the index. For example, doctype "ABC-1" at index 3
	 * gives FILE_PREFIX + prefix + "ABC_3". The doctype must contain a hyphen: otherwise indexOf
	 * returns -1 and substring throws.
	 */
	private PhotoInfo createPhotoInfo(PhotoSection photoSection, int ii) {
		String doctype = photoSection.getDoctype();
		String fotoKey = Sx.FILE_PREFIX + getVariantaPrefix() + doctype.substring(0, doctype.indexOf("-")) + "_" + ii;
		
		int drawableId = R.drawable.selector_btn_photo_insert;
		// Two-sided sections alternate a front placeholder (even index) and a back placeholder
		// (odd index), so pairs in one row read front then back. Other sections use the generic
		// insert image.
		if (photoSection.isTwoSided()) {
			if (ii % 2 == 0) { 
				drawableId = R.drawable.selector_btn_photo_front;
			} else {
				drawableId = R.drawable.selector_btn_photo_back;
			}
		}
		
		return new PhotoInfo(fotoKey, drawableId);
	}

	/**
	 * For each section it adds a title, a vertical container for the rows, two-button rows until
	 * initSize is reached, and the container's entry in sectionsView. It then adds an optional add
	 * button, attaches the section, and sets the click handler and image for each of its photos.
	 */
	private void initPhotoSection() {
	
		List<PhotoSection> list = getSections();
		
		LinearLayout ll = (LinearLayout)findViewById(R.id.ll_photo_sections);

		for (PhotoSection photoSection : list) {
			
			LinearLayout section = new LinearLayout(this);
			section.setOrientation(LinearLayout.VERTICAL);
			LinearLayout buttons = null;			
			
			TextView tv = (TextView) getLayoutInflater().inflate(R.layout.panel_photo_text, null);
			tv.setText(photoSection.getName());			
			
			section.addView(tv, lParamsTitle);
			
			buttons = new LinearLayout(this);
			buttons.setOrientation(LinearLayout.VERTICAL);			
			section.addView(buttons, lParamsButtons);						
			
			int initSize = photoSection.getInitSize();
			int ii = 0;
			// Each pass adds two buttons, so an odd initSize is rounded up: initSize 3 gives
			// indexes 0 to 3, that is four buttons in two rows. An initSize of 0 gives no rows.
			while (ii < initSize) {
				LinearLayout l = new LinearLayout(this);
				addPhotoButtonAndInit(photoSection, l, ii++);
				addPhotoButtonAndInit(photoSection, l, ii++);
				buttons.addView(l, lParamsButtons);
			}
			
			setSectionLayout(photoSection, buttons);
						
			if (photoSection.isExpandable()) {
				Button addButton = (Button) getLayoutInflater().inflate(R.layout.panel_photo_button_add, null); 
				section.addView(addButton, lParamsButtonAdd);
				initButtonAdd(addButton, photoSection);				
			}
			
			ll.addView(section, lParamsSection);
			initPhotos(photoSection.getPhotos());
			
		}

	}

	private void initPhotos(List<PhotoInfo> photos) {

		for (PhotoInfo photo : photos) {
			initPhoto(photo);
		}

	}

	/**
	 * Wires the tap handler and shows the current file state; both steps need the button to be
	 * registered already.
	 */
	private void initPhoto(PhotoInfo photo) {
		doPhoto(photo);
		setPhotoUI(photo);
	}
	
	/**
	 * Removes both files of every photo in every section; onActivityResult calls this after a
	 * successful upload.
	 */
	private void deletePhotos() {
		
		for (PhotoSection s : getSections()) {
			deletePhotos(s.getPhotos());
		}
		
	}
	
	private void deletePhotos(List<PhotoInfo> photos) {
		
		for (PhotoInfo photo : photos) {
			deletePhoto(photo);
		}
		
	}	
	
	/**
	 * Deletes the input and output files only if either one exists, then resets the button to its
	 * placeholder. If an error is thrown, it is logged and the UI is left as it was.
	 */
	private void deletePhoto(PhotoInfo photo) {
		
		if (existsPhoto(photo)) {
			try {
				String fileNameIn = Sx.getFotoFileNameIn(photo);
				String fileNameOut = Sx.getFotoFileNameOut(photo);
				File fileIn = new File(fileNameIn);
				File fileOut = new File(fileNameOut);
				
				Sx.deleteFile(fileIn);				
				Sx.deleteFile(fileOut);
				
				setPhotoUI(photo);
				
			} catch (Exception e) {
				Log.e(Sx.TAG, e.getMessage(), e);
			}
		}
	}
	
	/**
	 * The listener checks the files when the button is tapped, not when it is set up. So the same
	 * button offers deletion once a photo exists, and offers capture again after the photo is
	 * deleted.
	 */
	public void doPhoto(final PhotoInfo photo) {
		
		Button button = getButton(photo);		
		
		button.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						 
						if (existsPhoto(photo)) {							
							dialogDeletePhoto(photo);							
						} else {							
							dialogGetPhoto(photo);							
						}						
					}
				}
		);

	}
	
	/**
	 * Dispatches on the request code. A camera result processes the new input file and copies it
	 * to DCIM. A successful upload deletes all photos and closes the screen. A gallery result
	 * copies the chosen image into the photo's input file. A cancelled camera or gallery request
	 * shows a notice.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(Sx.TAG, "onActivityResult requestCode " + requestCode + ", resultCode " + resultCode);		
		super.onActivityResult(requestCode, resultCode, data);
		
		// fotoaparat
		if (requestCode == Sx.REQUEST_CODE_CAPTURE_IMAGE) {

			if (resultCode == RESULT_OK) {

				// Runs before setPhotoUI, which shows the output file as the button image if that
				// file exists.
				ImageTool.decodeFile(currentPhoto);
				setPhotoUI(currentPhoto);

				ImageTool imageTool = new ImageTool(this);
				// A failed DCIM copy is only logged; the photo already stored for the app stays in
				// place.
				try {
					// nakopiruj soubor i do DCIM
					imageTool.copyFileToDCIM(currentPhoto);
				} catch (Exception e) {
					Log.e(Sx.TAG, e.getMessage(), e);  					
				}				
				
			} else {
				dialogGetPhotoCancel();
			}
			// Cleared whether or not the capture succeeded.
			currentPhoto = null;
		}
		// odeslani
		else if (requestCode == Sx.REQUEST_CODE_UPLOAD_PHOTO) {
			
			// Any result other than RESULT_OK leaves the photos and the screen as they are.
			if (resultCode == RESULT_OK) {				
				deletePhotos();
				finish();
			}			
		}
		// galerie
		else  if (requestCode == Sx.REQUEST_SELECT_PICTURE) {

			if (resultCode == RESULT_OK) {
				// Resolves the picked content URI to a file path through the media store, then
				// copies that file to the photo's input file name.
				String imagePath = getImagePath(data.getData());

				try {
					FileTool.copyFileToApplicationHomeDir(imagePath, Sx.getFotoFileNameIn(currentPhoto));
					ImageTool.decodeFile(currentPhoto);
					setPhotoUI(currentPhoto);
				} catch (Exception e) {
					Log.e(Sx.TAG, e.getMessage(), e);
					dialogError(getString(R.string.nastala_chyba), e);
				}

				currentPhoto = null;

			} else {
				dialogGetPhotoCancel();
			}

		}
		
	}
		
	public List<PhotoSection> getSections() {
		return sections;
	}
	
	/**
	 * Returns true as soon as any photo in any section has a file. It returns false when there are
	 * no sections or when every section is empty.
	 */
	public boolean existsPhotos() {
		
		for (PhotoSection section : getSections()) {
			if (existsPhotos(section.getPhotos())) {
				return true;
			}
		}		
		return false;		
	}

	public boolean existsPhotos(List<PhotoInfo> photos) {
		
		for (PhotoInfo photo : photos) {
			if (existsPhoto(photo)) {
				return true;
			}
		}
		
		return false;		
	}
	
	/**
	 * Either file counts, so an input file that has no output yet still makes the photo count as
	 * taken.
	 */
	private boolean existsPhoto(PhotoInfo photo) {
		
		String fileNameIn = Sx.getFotoFileNameIn(photo);
		String fileNameOut = Sx.getFotoFileNameOut(photo);
		File fileIn = new File(fileNameIn);
		File fileOut = new File(fileNameOut);
		
		Log.i(Sx.TAG, "fileIn " + fileIn.getAbsolutePath());
		Log.i(Sx.TAG, "fileOut " + fileOut.getAbsolutePath());
		Log.i(Sx.TAG, "  exists? " + (fileOut.exists() || fileIn.exists()));

		return fileOut.exists() || fileIn.exists();
		
	}
	
	/**
	 * Warning shown when an upload is requested with no photo files; its OK button only closes it.
	 */
	protected void dialogNoPhotos() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.pozor));
        alertDialog.setMessage(getString(R.string.nejsou_zadne_fotografie_k_odeslani));        
        alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {            	           	
            }
        });        
        alertDialog.setIcon(R.drawable.ico_vykricnik);
        alertDialog.show();
	}
	
	/**
	 * Only msg is shown; the exception is not displayed.
	 */
	protected void dialogError(String msg, Exception e) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getString(R.string.pozor));
		alertDialog.setMessage(msg);				
		alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {            	           	
            }
        });		
		alertDialog.setIcon(R.drawable.ico_vykricnik);
		alertDialog.show();
	}
	
	/**
	 * The dialog cannot be cancelled by the user, so they must choose. Only "yes" deletes the
	 * photo; "no" just closes the dialog.
	 */
	private void dialogDeletePhoto(final PhotoInfo photo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);		
		builder.setMessage(getString(R.string.prejete_si_smazat_fotografii))
		.setCancelable(false)
		.setPositiveButton(R.string.ano, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				deletePhoto(photo);
			}
		})
		.setNegativeButton(R.string.ne, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {			
			}
		});
		AlertDialog alert = builder.create();
		alert.setTitle(R.string.smazat_fotografii);
		alert.setIcon(R.drawable.ico_otaznik);
		alert.show();	
	}
	
	/**
	 * The button's look depends on the output file alone. If that file exists, its image becomes
	 * the background with a delete icon on the right. Otherwise the placeholder drawable comes
	 * back and the compound drawables are cleared. If no button is registered for the photo,
	 * nothing happens.
	 */
	private void setPhotoUI(PhotoInfo photo) {
		Button photoButton = getButton(photo);			
		if (photoButton != null) {
			try {
				String fileNameOut = Sx.getFotoFileNameOut(photo);  
				File fileOut = new File(fileNameOut);
				if (fileOut.exists()) {
					photoButton.setBackgroundDrawable(Drawable.createFromPath(fileNameOut));
					photoButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.selector_btn_delete2), null);
				} else {
					photoButton.setBackgroundResource(photo.getDrawableId());
					photoButton.setCompoundDrawables(null, null, null, null);
				}
			} catch (Exception e) {
				Log.e(Sx.TAG, e.getMessage(), e);				
			}				
		}  		
	}
	
	/**
	 * Offers the camera as the positive button and the gallery as the neutral button; dismissing
	 * the dialog starts nothing.
	 */
	private void dialogGetPhoto(final PhotoInfo photo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);		
		builder.setMessage(getString(R.string.vyberte_zpusob));
		AlertDialog dialog = builder.create();
		dialog.setTitle(R.string.ziskani_fotografie);
		dialog.setIcon(R.drawable.ico_otaznik);
		
		dialog.setButton(getString(R.string.fotoaparat), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	capturePhoto(photo);
            }
		});
		
		dialog.setButton3(getString(R.string.galerie), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				photoFromGallery(photo);
			}
		});

		dialog.setCancelable(true);
		dialog.show();
	}

	// capture photo by own camera activity
	private void capturePhotoInterCamera(final PhotoInfo photo) {
		
		Intent i = new Intent(this, CameraActivity.class);  
		i.putExtra(Sx.EXTRA_PHOTO_INFO, photo);        
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);        
        this.currentPhoto = photo;
        startActivityForResult(i, Sx.REQUEST_CODE_CAPTURE_IMAGE);
	}	

	// capture photo by intent
	private void capturePhoto(PhotoInfo photo) {

		String fileName = Sx.getFotoFileNameIn(photo);		
		Log.i(Sx.TAG, "fileName: " + fileName);

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileName)));
		// Must be set before starting the camera, because onActivityResult has no other way to
		// know which photo the result belongs to.
		this.currentPhoto = photo;
		cameraIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);	
		startActivityForResult(cameraIntent, Sx.REQUEST_CODE_CAPTURE_IMAGE);

	}
	
	// from gallery
	private void photoFromGallery(PhotoInfo photo) {
		this.currentPhoto = photo;
		Intent intent = new Intent();
	    intent.setType("image/*");
	    intent.setAction(Intent.ACTION_GET_CONTENT);
	    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);	    
	    startActivityForResult(intent, Sx.REQUEST_SELECT_PICTURE);
	}

	/**
	 * Queries the media store DATA column for the URI and returns the value from the first row.
	 * managedQuery ties the cursor to the activity lifecycle.
	 */
	private String getImagePath(Uri uri) {
		Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);

		int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);		
		cursor.moveToFirst();		
		return cursor.getString(columnIndex);
	}	

	private void dialogGetPhotoCancel() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.preruseno));
        alertDialog.setMessage(getString(R.string.vytvareni_fotografie_bylo_preruseno));        
        alertDialog.setButton(getString(R.string.zavrit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });        
        alertDialog.show();
	}
		
	private Button getButton(PhotoInfo photo) {
		return buttons.get(photo);
	}	
	
	private void setButton(PhotoInfo photo, Button button) {
		buttons.put(photo, button);
	}
	
	private LinearLayout getSectionLayout(PhotoSection section) {
		return sectionsView.get(section);
	}	
	
	private void setSectionLayout(PhotoSection section, LinearLayout ll) {
		sectionsView.put(section, ll);
	}	
	
	/**
	 * Each tap adds one row of two buttons at the next free indexes: a section holding 4 photos
	 * gets indexes 4 and 5. Once the photo count has reached MAX_UPLOADED_DOKUMENT_PER_SECTION, a
	 * notice is shown instead.
	 */
	private void initButtonAdd(final Button addButton, final PhotoSection section) {
		
		addButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (section.getPhotos().size() < Sx.MAX_UPLOADED_DOKUMENT_PER_SECTION) {
					LinearLayout ll = getSectionLayout(section);
					LinearLayout l = new LinearLayout(FotoActivity.this);
					
					int index = section.getPhotos().size();
					addPhotoButtonAndInit(section, l, index);
					addPhotoButtonAndInit(section, l, ++index);
					ll.addView(l, lParamsButtons);
					
				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(FotoActivity.this).create();
			        alertDialog.setTitle(getString(R.string.upozorneni));
			        alertDialog.setMessage(getString(R.string.nelze_pridat_vice_dokumentu));
			        alertDialog.setButton(getString(R.string.zavrit), new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {}
			        });        
			        alertDialog.show();
				}
				
			}

		});

	}
	
	/**
	 * Order matters here. The button is registered before initPhoto, which looks it up through
	 * buttons. The photo is appended to the section's list, which uploads and deletions walk.
	 */
	private void addPhotoButtonAndInit(PhotoSection photoSection, LinearLayout l, int index) {
		List<PhotoInfo> photos = photoSection.getPhotos();
		Button button = new Button(this);		
		PhotoInfo photo = createPhotoInfo(photoSection, index);
		setButton(photo, button);		
		l.addView(button, photoW, photoH);
		photos.add(photo);
		initPhoto(photo);
		Log.i(Sx.TAG,"button index " + index);
	}
	
	/**
	 * Returns true if the directory already exists or mkdirs creates it, and false only when
	 * creation fails.
	 */
	private boolean createAppDir() {		
		
		File mediaStorageDir = Sx.getMediaStorage();
		
		Log.i(Sx.TAG, "mediaStorageDir: " + mediaStorageDir);
		
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {			
			if (!mediaStorageDir.mkdirs()) {
				Log.i(Sx.TAG, "mediaStorageDir: mkdir failed");				
				return false;
			}			
		}		
		
		Log.i(Sx.TAG, "mediaStorageDir: exists or created");
		return true;
	}

	public abstract String getVariantaPrefix();
	
	/**
	 * Fills the claim header: the claim number, the creation date, the plates of the insured and
	 * the damaged vehicle, and a status text. A plate that is missing is hidden together with its
	 * label. The status is taken from the first flag in the chain that matches; if none matches,
	 * the status view is set to null.
	 */
	protected void setSkodaInfo(StavSkodyDTO stavSkody) {
		setTextView(R.id.cislo_skodni_udalosti, stavSkody.getCpu());
		
		String datumVzniku = stavSkody.getDatumVzniku();
		Log.i(Sx.TAG, " datumVzniku [" + datumVzniku + "]");
		// A null or empty date hides the date view.
		if (datumVzniku == null || TextUtils.isEmpty(datumVzniku)) {
			gone(R.id.datum_vzniku);
		} else {
			setTextView(R.id.datum_vzniku, datumVzniku);
		}
		
		
		VozidloDTO pojisteneVozidlo = stavSkody.getPojisteneVozidlo();
		if (pojisteneVozidlo == null || TextUtils.isEmpty(pojisteneVozidlo.getSpz())) {
			gone(R.id.pojistene_vozidlo_spz_label);
			gone(R.id.pojistene_vozidlo_spz);
		} else {
			setTextView(R.id.pojistene_vozidlo_spz, TextUtil.formatSpz(pojisteneVozidlo.getSpz()));
		}		
		
		VozidloDTO poskozeneVozidlo = stavSkody.getPoskozeneVozidlo();
		if (poskozeneVozidlo == null || TextUtils.isEmpty(poskozeneVozidlo.getSpz())) {
			gone(R.id.poskozene_vozidlo_spz_label);
			gone(R.id.poskozene_vozidlo_spz);
		} else {
			setTextView(R.id.poskozene_vozidlo_spz, TextUtil.formatSpz(poskozeneVozidlo.getSpz()));
		}	
				
		setTextView(R.id.datum_vzniku, stavSkody.getDatumVzniku());
		
		String stavPrefix = null;		
		if (stavSkody.isHlasenaNeregistrovana()) {
			stavPrefix = getString(R.string.hlasena_neregistrovana);
		} else if (!stavSkody.isHlasena()) {
			stavPrefix = getString(R.string.registrace_skody);
		} else if (!stavSkody.isDokladyUrceni()) {
			stavPrefix = getString(R.string.urceni_potrebnych_dokladu);
		} else if (!stavSkody.isDokladyCekani()) {
			stavPrefix = getString(R.string.ceka_na_podklady);
		} else if (!stavSkody.isDokumentyZprac()) {
			stavPrefix = getString(R.string.zpravovani_a_setreni_skody);
		}  else if (!stavSkody.isUzavrena()) {
			stavPrefix = getString(R.string.skoda_uzavrena);
		}  else if (!stavSkody.isStorno()) {
			stavPrefix = getString(R.string.skoda_uzavrena);
		}
		
		setTextView(R.id.stav_skody, stavPrefix);		
	}
	
	
	/**
	 * Views missing from the current layout are skipped, so layouts without these fields still
	 * work; gone does the same.
	 */
	private void setTextView(int id, String text) {
		TextView tv = (TextView) findViewById(id);
		if (tv != null) {		
			tv.setText(text);			
		}		
	}	
	
	private void gone(int id) {
		View view = findViewById(id);
		if (view != null) {
			view.setVisibility(View.GONE);
		}		
	}	
	
}
