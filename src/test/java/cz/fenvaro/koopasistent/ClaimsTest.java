/*
 * Drives claim look-up, photo documentation and upload against a ClaimsService started per test on
 * a temporary copy of the claims file. Helpers open DokumentyActivity from the accident menu, type
 * a claim number, and wait for the background look-up to start the photo screen. Photo slots are
 * reached by their place in the section views. Pictures are supplied by writing files where the
 * app's camera request points or by answering its gallery query. Some tests edit the claims file
 * or stop the service, so each test gets its own copy and service.
 */
package cz.fenvaro.koopasistent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cz.fenvaro.koopasistent.data.DokumentDTO;
import cz.fenvaro.koopasistent.data.PhotoInfo;
import cz.fenvaro.koopasistent.data.StavSkodyDTO;
import cz.fenvaro.koopasistent.tool.DokumentDTOComparator;
import smartws.ClaimsService;

/** Claim look-up, photo documentation and upload against the claims service stand-in (JOBS.md items 23 to 26). */
public class ClaimsTest extends AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File claimsFile;
    private ClaimsService claims;

    @Before
    public void startClaimsService() throws Exception {
        // photoIsScaledCopiedToDcimAndDeletedOnTap lists this folder, so it has to exist before
        // the app writes into it.
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs(); // as on a device
        claimsFile = tmp.newFile("claims.json");
        // A fresh copy per test, since refusedUploadShowsTheErrorPanelAndRetrySendsAgain rewrites
        // the file and must not change the one other runs read.
        Files.copy(new File("stubs/smartws/claims.json").toPath(), claimsFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        claims = new ClaimsService(claimsFile, tmp.newFolder("uploads"));
        // start() returns the service's URL; both Sx prefixes are set to it so that any request
        // the app makes goes here.
        Sx.WS_URL_PREFIX = Sx.WS_URL_PREFIX_TEST = claims.start();
    }

    @After
    public void stopClaimsService() {
        claims.stop();
    }

    private static DokumentyActivity openClaimDocuments() {
        NehodaActivity nehoda = start(NehodaActivity.class);
        // Row 5 of the accident menu opens the documents screen.
        tapRow((ListView) nehoda.findViewById(R.id.inner_list), 5);
        return follow(nehoda, DokumentyActivity.class);
    }

    private static String dialogMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    private static void lookUp(DokumentyActivity dokumenty, String cpu) {
        ((EditText) dokumenty.findViewById(R.id.edit_text_cislo_skody)).setText(cpu);
        click(dokumenty, R.id.button_pokracovat);
    }

    private static FotodokumentaceSkodaActivity photoScreenFor(String cpu) throws Exception {
        DokumentyActivity dokumenty = openClaimDocuments();
        lookUp(dokumenty, cpu);
        // The look-up runs in the background, so the helper waits until an intent is pending.
        // peekNextStartedActivity leaves that intent in place for follow to consume.
        waitFor(() -> shadowOf(dokumenty).peekNextStartedActivity() != null);
        return follow(dokumenty, FotodokumentaceSkodaActivity.class);
    }


    /**
     * A section's children are its title at 0, the grid of photo rows at 1 and, where adding is
     * allowed, the add button at 2.
     */
    private static ViewGroup section(Activity screen, int index) {
        return (ViewGroup) ((ViewGroup) screen.findViewById(R.id.ll_photo_sections)).getChildAt(index);
    }

    /**
     * Row and column index into the grid at child 1; for example, section 2, row 0, column 1 is
     * the slot saved as koop_asistent_doc_sk_011_1_out.jpg.
     */
    private static Button photoButton(Activity screen, int section, int row, int column) {
        return (Button) ((ViewGroup) ((ViewGroup) section(screen, section).getChildAt(1)).getChildAt(row)).getChildAt(column);
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A real 1600 by 1200 JPEG at quality 90, encoded in memory.
        Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Takes a photo with the camera app for the given button: writes the picture where the app asked. */
    private static void takePhoto(Activity screen, Button button, byte[] picture) throws Exception {
        // Tapping an empty slot opens a dialog whose positive button chooses the camera.
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The app names the target file through EXTRA_OUTPUT. The test writes the picture there as
        // a camera app would and returns RESULT_OK with no data, so the app must take the photo
        // from that file.
        File in = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(in.toPath(), picture);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
    }

    @Test
    public void shortNumberGivesAWarning() {
        DokumentyActivity dokumenty = openClaimDocuments();
        // Five digits are rejected at once: the warning appears without any waiting, and nothing
        // is started.
        lookUp(dokumenty, "12345");
        assertEquals(dokumenty.getString(R.string.cislo_pojistne_udalosti_neobsahuje_deset_cislic), dialogMessage());
        assertEquals(null, shadowOf(dokumenty).getNextStartedActivity());
    }

    @Test
    public void unknownClaimGivesNotFound() throws Exception {
        DokumentyActivity dokumenty = openClaimDocuments();
        lookUp(dokumenty, "9999999999");
        // The look-up is asynchronous, so the test polls for the not-found message.
        waitFor(() -> "Škoda číslo 9999999999 nebyla nalezena.".equals(dialogMessage()));
        assertEquals(null, shadowOf(dokumenty).getNextStartedActivity());
    }

    @Test
    public void unreachableServiceGivesAnErrorAndOpensNothing() throws Exception {
        // With the service stopped, the request fails and the generic error is shown. The service
        // is started again so that the @After stop finds it running.
        claims.stop();
        DokumentyActivity dokumenty = openClaimDocuments();
        lookUp(dokumenty, "1234567890");
        waitFor(() -> dokumenty.getString(R.string.nastala_chyba).equals(dialogMessage()));
        assertEquals(null, shadowOf(dokumenty).getNextStartedActivity());
        claims.start();
    }

    @Test
    public void leavingDuringTheLookUpOpensNothing() throws Exception {
        List<Runnable> background = new ArrayList<Runnable>();
        // Background tasks are queued instead of run, so the screen can be destroyed before the
        // look-up finishes; running them afterwards must not start the photo screen.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ActivityController<DokumentyActivity> screen = Robolectric.buildActivity(DokumentyActivity.class,
                new Intent().putExtra("isStavSkody", true)).setup();
        lookUp(screen.get(), "1234567890");
        screen.pause().stop().destroy();
        background.forEach(Runnable::run);
        idle();
        assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void knownClaimOpensThePhotoScreenWithItsDocuments() throws Exception {
        FotodokumentaceSkodaActivity photos = photoScreenFor("1234567890");
        assertEquals("1234567890", ((TextView) photos.findViewById(R.id.cislo_skodni_udalosti)).getText().toString());
        // The plate text uses a no-break space between its parts, so a plain space would not
        // match.
        assertEquals("1AB\u00a02345", ((TextView) photos.findViewById(R.id.pojistene_vozidlo_spz)).getText().toString());
        assertEquals("Čeká na podklady", ((TextView) photos.findViewById(R.id.stav_skody)).getText().toString());
        // This claim yields three sections, the first titled Faktura and the last Ostatní
        // dokumenty.
        assertEquals(3, ((ViewGroup) photos.findViewById(R.id.ll_photo_sections)).getChildCount());
        assertEquals("Faktura", ((TextView) section(photos, 0).getChildAt(0)).getText().toString());
        assertEquals("Ostatní dokumenty", ((TextView) section(photos, 2).getChildAt(0)).getText().toString());
    }

    @Test
    public void recreatedPhotoScreenBuildsItsSectionsAgain() throws Exception {
        Intent opened = photoScreenFor("1234567890").getIntent();
        // recreate() rebuilds the activity from the same intent. The sections must come back as
        // three, neither doubled nor lost, and the new screen still has no photos to send.
        FotodokumentaceSkodaActivity photos = Robolectric.buildActivity(FotodokumentaceSkodaActivity.class, opened).setup().recreate().get();
        assertEquals(3, ((ViewGroup) photos.findViewById(R.id.ll_photo_sections)).getChildCount());
        click(photos, R.id.button_odeslat_do_pojistovny);
        assertEquals(photos.getString(R.string.nejsou_zadne_fotografie_k_odeslani), dialogMessage());
    }

    @Test
    public void documentsWithoutANameSortFirst() {
        // An unnamed document sorts before a named one even though its second argument, 019-x, is
        // greater than 018-x. Two unnamed documents with equal arguments compare as 0.
        DokumentDTO unnamed = new DokumentDTO(null, "019-x", false);
        DokumentDTO named = new DokumentDTO("Faktura", "018-x", false);
        List<DokumentDTO> documents = new ArrayList<DokumentDTO>(Arrays.asList(unnamed, named));
        Collections.sort(documents, new DokumentDTOComparator());
        assertEquals(Arrays.asList(unnamed, named), documents);
        assertEquals(0, new DokumentDTOComparator().compare(unnamed, new DokumentDTO(null, "019-x", false)));
    }

    @Test
    public void unreportedClaimGetsTheStaticDocumentsWithoutAdding() throws Exception {
        FotodokumentaceSkodaActivity photos = photoScreenFor("5550001111");
        // Claim 5550001111 gets four sections. Its first section has only a title and a grid, with
        // no add button, and the date view is hidden.
        assertEquals(4, ((ViewGroup) photos.findViewById(R.id.ll_photo_sections)).getChildCount());
        assertEquals(2, section(photos, 0).getChildCount());
        assertEquals(View.GONE, photos.findViewById(R.id.datum_vzniku).getVisibility());
    }

    @Test
    public void sectionsGrowByTwoUpToTen() throws Exception {
        FotodokumentaceSkodaActivity photos = photoScreenFor("7770002222");
        assertEquals("Škoda je nahlášena, zatím neregistrována.", ((TextView) photos.findViewById(R.id.stav_skody)).getText().toString());
        // Child 2 is the add button. Four taps leave the grid at five rows, and the next tap only
        // shows the limit message.
        Button add = (Button) section(photos, 0).getChildAt(2);
        for (int i = 0; i < 4; i++) {
            add.performClick();
        }
        assertEquals(5, ((ViewGroup) section(photos, 0).getChildAt(1)).getChildCount());
        add.performClick();
        assertEquals(photos.getString(R.string.nelze_pridat_vice_dokumentu), dialogMessage());
    }

    @Test
    public void photoIsScaledCopiedToDcimAndDeletedOnTap() throws Exception {
        FotodokumentaceSkodaActivity photos = photoScreenFor("1234567890");
        click(photos, R.id.button_odeslat_do_pojistovny);
        // Sending before any photo is taken only shows the no-photos message.
        assertEquals(photos.getString(R.string.nejsou_zadne_fotografie_k_odeslani), dialogMessage());

        Button button = photoButton(photos, 0, 0, 0);
        takePhoto(photos, button, jpeg());
        // The 018 and the 0 in the name come from section 0 and its slot 0, as 010 and 011 do for
        // sections 1 and 2 below. One copy also lands in DCIM, and the button gains a right-hand
        // drawable, index 2 of getCompoundDrawables.
        File out = new File(Sx.getMediaStorage(), "koop_asistent_doc_sk_018_0_out.jpg");
        assertTrue(out.length() > 0);
        assertEquals(1, Sx.getDCIMStorage().listFiles().length);
        assertTrue(button.getCompoundDrawables()[2] != null);

        // Tapping a filled slot opens a dialog whose positive button deletes the photo file.
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(out.exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unreadablePictureLeavesThePhotoSlotEmpty() throws Exception {
        FotodokumentaceSkodaActivity photos = photoScreenFor("1234567890");
        Button button = photoButton(photos, 0, 0, 0);
        takePhoto(photos, button, new byte[] {1, 2, 3});
        assertFalse(new File(Sx.getMediaStorage(), "koop_asistent_doc_sk_018_0_out.jpg").exists());
        assertEquals(null, button.getCompoundDrawables()[2]);
    }

    @Test
    public void galleryPictureIsCopiedIntoThePhotoSlot() throws Exception {
        FotodokumentaceSkodaActivity photos = photoScreenFor("1234567890");
        File picture = tmp.newFile("gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri uri = Uri.parse("content://gallery.example/images/7");
        // The cursor answers only the DATA column, at index 0, with the temporary file's path; the
        // app resolves the gallery URI to a file through this query.
        shadowOf(photos.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public int getColumnIndexOrThrow(String column) {
                return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return picture.getPath();
            }
        });
        photoButton(photos, 2, 0, 1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // This is checked right after receiveResult with no idle(), so the copy happens inside the
        // result callback.
        assertTrue(new File(Sx.getMediaStorage(), "koop_asistent_doc_sk_011_1_out.jpg").length() > 0);
    }

    @Test
    public void uploadReachesTheServiceThenThePhotoScreenCloses() throws Exception {
        FotodokumentaceSkodaActivity photos = photoScreenFor("1234567890");
        takePhoto(photos, photoButton(photos, 1, 0, 1), jpeg());
        click(photos, R.id.button_odeslat_do_pojistovny);
        Intent send = shadowOf(photos).getNextStartedActivityForResult().intent;
        // The upload screen is built from the intent the photo screen fired for a result, and it
        // runs the upload in the background.
        ActivityController<ProgressFotoUploadActivity> screen = Robolectric.buildActivity(ProgressFotoUploadActivity.class, send).setup();
        ProgressFotoUploadActivity upload = screen.get();
        waitFor(() -> upload.findViewById(R.id.progress_ok).isShown());
        Configuration turned = new Configuration(upload.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Rotating after success must keep the OK panel and RESULT_OK on the recreated screen.
        screen.configurationChange(turned);
        assertTrue(screen.get().findViewById(R.id.progress_ok).isShown());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        assertEquals(1, claims.uploaded("1234567890").length);
        // The service stores one file whose name starts with the section code 010.
        assertTrue(claims.uploaded("1234567890")[0].getName().startsWith("010_"));

        // Passing RESULT_OK back to the photo screen finishes it and deletes its local copy of the
        // photo.
        shadowOf(photos).receiveResult(send, Activity.RESULT_OK, null);
        assertTrue(photos.isFinishing());
        assertFalse(new File(Sx.getMediaStorage(), "koop_asistent_doc_sk_010_1_out.jpg").exists());
    }

    @Test
    public void refusedUploadShowsTheErrorPanelAndRetrySendsAgain() throws Exception {
        // A three-byte file named like a slot exists before the screen starts, so the screen
        // counts it as a photo to send instead of showing the no-photos message.
        File photo = new File(Sx.getMediaStorage(), "koop_asistent_mn_007_0_out.jpg");
        Sx.getMediaStorage().mkdirs();
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        StavSkodyDTO stav = new StavSkodyDTO();
        FotodokumentaceActivity photos = start(FotodokumentaceActivity.class,
                new Intent().putExtra("CisloPU", "1112223334").putExtra("StavSkodyDTO", stav));
        assertEquals(4, ((ViewGroup) photos.findViewById(R.id.ll_photo_sections)).getChildCount());
        click(photos, R.id.button_odeslat_do_pojistovny);
        Intent send = shadowOf(photos).getNextStartedActivityForResult().intent;
        ProgressFotoUploadActivity upload = start(ProgressFotoUploadActivity.class, send);
        waitFor(() -> upload.findViewById(R.id.progress_nok).isShown());
        // The service rejects this number, so the failure panel appears and the result is
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(upload).getResultCode());

        String known = new String(Files.readAllBytes(claimsFile.toPath()), "UTF-8");
        // Renaming the known claim 5550001111 to this number in the claims file, while the service
        // keeps running, lets the retry on the same upload screen succeed.
        Files.write(claimsFile.toPath(), known.replace("\"5550001111\"", "\"1112223334\"").getBytes("UTF-8"));
        click(upload, R.id.progress_nok_button_repeat);
        waitFor(() -> upload.findViewById(R.id.progress_ok).isShown());
        assertEquals(1, claims.uploaded("1112223334").length);
    }

    @Test
    public void smsAndCallButtonsAndTheOfflineWarning() {
        DokumentyActivity dokumenty = openClaimDocuments();
        click(dokumenty, R.id.button_zobrazit_sms_zpravy);
        Intent sms = started(dokumenty);
        assertEquals(Intent.ACTION_MAIN, sms.getAction());
        assertTrue(sms.getSelector().hasCategory(Intent.CATEGORY_APP_MESSAGING));
        click(dokumenty, R.id.button_call_kooperativa_asistence);
        // The assistance button uses ACTION_CALL, which calls directly rather than opening the
        // dialer.
        assertIntent(started(dokumenty), Intent.ACTION_CALL, "tel:957105105");

        // Offline, the documents screen has no claim-number field but keeps the SMS button.
        setOnline(false);
        DokumentyActivity offline = openClaimDocuments();
        assertEquals(null, offline.findViewById(R.id.edit_text_cislo_skody));
        assertTrue(offline.findViewById(R.id.button_zobrazit_sms_zpravy).isShown());
    }

    @Test
    public void cameraScreenWritesTheJpegAndReturnsOk() {
        PhotoInfo photo = new PhotoInfo("koop_asistent_mn_007_1", R.drawable.selector_btn_photo_insert);
        // Media storage is created first, since the camera screen writes into it.
        Sx.getMediaStorage().mkdirs();
        // The photo_info extra tells CameraActivity which slot to fill. The capture must write the
        // file at Sx.getFotoFileNameIn for that slot and then finish with RESULT_OK.
        CameraActivity camera = start(CameraActivity.class, new Intent().putExtra("photo_info", photo));
        click(camera, R.id.button_capture);
        assertTrue(new File(Sx.getFotoFileNameIn(photo)).exists());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
    }
}
