/*
 * Holds the app's shared constants: Intent extra keys, activity request codes, map defaults, asset
 * and directory names. It also has static helpers around them. The branch list and the MSP list
 * are loaded from JSON assets on first use and then cached in static fields, and the flag
 * repository is built the same way. Photo paths are built under external storage, and calls and
 * the dialer are started through one startActivity that adds task flags. Runtime permissions are
 * requested in a single batch. call depends on CALL_PHONE, which is among the permissions
 * permitionsRequest asks for.
 */
package cz.fenvaro.koopasistent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.maps.GeoPoint;

import cz.fenvaro.koopasistent.data.Agentura;
import cz.fenvaro.koopasistent.data.AmbasadaDTO;
import cz.fenvaro.koopasistent.data.DokumentDTO;
import cz.fenvaro.koopasistent.data.Flag;
import cz.fenvaro.koopasistent.data.FlagRepository;
import cz.fenvaro.koopasistent.data.MspDTO;
import cz.fenvaro.koopasistent.data.PhotoInfo;
import cz.fenvaro.koopasistent.data.PobockaDTO;
import cz.fenvaro.koopasistent.enumerations.DoctypeEnum;
import cz.fenvaro.koopasistent.tool.MspTool;
import cz.fenvaro.koopasistent.tool.PobockyTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Staticke hodnoty.
 *
 */
public class Sx {

    /**
     * Log tag for every Log call in this class; getCustomStackTrace also puts it at the front of
     * the trace text.
     */
    public static final String TAG = "KOOP_ASISTENT";

    /**
     * Claims service addresses, settable like SPLASHSCREEN_SLEEP so that a run can point the app
     * at another server.
     */
    public static String WS_URL_PREFIX_TEST = "https://report-test.insurer.example";

    /**
     * Production counterpart of WS_URL_PREFIX_TEST. It is not final either, so code can reassign
     * it at run time.
     */
    public static String WS_URL_PREFIX = "https://report.insurer.example";

    public static final String WS_PA_OBLAST_POJ_UDAL = "POJ_UDAL";

    public static final String WS_APP_ID = "YOUR_APP_ID";

    /**
     * Asset name that getPobockyList passes to PobockyTool through the AssetManager.
     */
    public static final String FILE_NAME_POBOCKY_JSON = "pobocky.json";

    /**
     * Asset name that getMspList passes to MspTool.
     */
    public static final String FILE_NAME_MSP_JSON = "msp.json";

    public static final String FILE_NAME_AMBASADY_JSON = "ambasady.json";

    /**
     * Cache for getPobockyList; null means not loaded yet. After a failed load it holds an empty
     * list, so the load is not retried.
     */
    private static List<PobockaDTO> pobockyList;

    /**
     * Cache for getMspList, with the same null and empty-list rules as pobockyList.
     */
    private static List<MspDTO> mspList;

    private static List<AmbasadaDTO> ambasadyList;

    // Ulozeno fotografie
    private static String EXT_JPG = ".jpg";

    public static final String FILE_PREFIX_FOTODOKUMENTACE_Z_MISTA_NEHODY = "mn_";

    public static final String FILE_PREFIX_DOKUMENTY_KE_SKODE = "doc_sk_";

    /**
     * deleteFile removes only files whose name starts with this prefix, so files without it are
     * never deleted through that method.
     */
    public static final String FILE_PREFIX = "koop_asistent_";

    private static Boolean isTelephonyAvailable = null;

    /**
     * Subdirectory of the external storage root that getMediaStorage points to; getFotoFileNameIn
     * and getFotoFileNameOut build their paths inside it.
     */
    public static final String DIR_NAME_MEDIA = "koopasistent";

    /**
     * Joined with DIR_NAME_CAMERA into DCIM/Camera by getDCIMStorage.
     */
    public static final String DIR_NAME_DCIM = "DCIM";

    public static final String DIR_NAME_CAMERA = "Camera";

    // Extra data
    public static final String EXTRA_CISLO_PU = "CisloPU";

    /**
     * Intent extra keys: the activity that puts a value and the one that reads it both use these
     * constants, so changing a string changes both sides at once.
     */
    public static final String EXTRA_POBOCKA_DTO = "PobockaDTO";

    public static final String EXTRA_POBOCKA_FILTER = "PobockaFilter";

    public static final String EXTRA_MSP_DTO = "MspDTO";

    public static final String EXTRA_AMBASADA_DTO = "AmbasadaDTO";

    public static final String EXTRA_IS_DOKUMENTY_KE_SKODE = "isStavSkody";

    public static final String EXTRA_STAV_SKODY_DTO = "StavSkodyDTO";

    public static final String EXTRA_WEB_URL = "web_url";

    public static final String EXTRA_WEB_TITLE = "web_title";

    public static final String EXTRA_WEB_BG_COLOR = "web_bg_color";

    public static final String EXTRA_MAP_MODE = "map_mode";

    public static final String EXTRA_POBOCKA_KRAJ_FILTER = "PobockaKrajFilter";

    public static final String EXTRA_UPLOAD_VARIANTA = "upload_varianta";

    public static final String EXTRA_UPLOAD_TITLE = "upload_title";

    /**
     * Udava kolik dokumentu muze byt uplodovano v jedne sekci
     */
    public static final int MAX_UPLOADED_DOKUMENT_PER_SECTION = 10;

    /**
     * Volbu dokumentu o kolonku
     */
    public static final String EXTRA_PHOTO_INFO = "photo_info";

    /**
     * List sekci dokumentu
     */
    public static final String EXTRA_PHOTO_SECTIONS = "photo_sections";

    // Request codes
    public static final int REQUEST_CODE_CAPTURE_IMAGE = 1;

    /**
     * An activity result is matched to its request only by this number, so the request codes must
     * stay distinct from one another (REQUEST_CODE_CAPTURE_IMAGE above is 1).
     */
    public static final int REQUEST_CODE_UPLOAD_PHOTO = 2;

    public static final int REQUEST_SELECT_PICTURE = 3;

    public static final int REQUEST_GPS_SETUP = 4;

    /**
     * Built on the first getFlagRepository call and returned unchanged afterwards.
     */
    private static FlagRepository stateIcons;

    // Default MAP values
    public final static int MAP_ZOOM = 20;

    /**
     * Default map position; GeoPoint takes latitude then longitude as integer microdegrees.
     */
    public final static GeoPoint STD_GEOPOINT = new GeoPoint(50087930, 14425524);

    public final static double GEO_1E6 = 1E6; // Pro ziskani stupnu delam 1E6

    /**
     * Update thresholds as a time and distance pair: an update may come every 2000 of time and
     * after a change of 1 in distance.
     */
    public final static long MAP_MINIMUM_TIME_BETWEEN_UPDATES = 2000;

    public final static long MAP_MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;

    /**
     * Coarser pair for lazy updates: 5000 instead of 2000 for time and 100 instead of 1 for
     * distance.
     */
    public final static long MAP_MINIMUM_TIME_BETWEEN_UPDATES_LAZY = 5000;

    public final static long MAP_MINIMUM_DISTANCE_CHANGE_FOR_UPDATES_LAZY = 100;

    /**
     * Sleep time uvodni screenu = 2s.
     */
    public static long SPLASHSCREEN_SLEEP = 2000;

    /**
     * Vraci seznam pobocek
     */
    public static List<PobockaDTO> getPobockyList(AssetManager assetManager) {
        // Loads on first call only; later calls return the same list object.
        if (pobockyList == null) {
            try {
                pobockyList = PobockyTool.getPobocky(assetManager, Sx.FILE_NAME_POBOCKY_JSON, null);
            } catch (Exception e) {
                // Any exception is logged and replaced by an empty list, so callers never receive
                // null but do get an empty list when the asset cannot be read.
                Log.e(TAG, e.getMessage(), e);
                pobockyList = new ArrayList<>();
            }
        }
        return pobockyList;
    }

    /**
     * Vraci seznam MSP
     */
    public static List<MspDTO> getMspList(AssetManager assetManager) {
        // Same lazy load with an empty-list fallback as getPobockyList, using MspTool and the MSP
        // asset.
        if (mspList == null) {
            try {
                mspList = MspTool.getMsp(assetManager, Sx.FILE_NAME_MSP_JSON);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                mspList = new ArrayList<>();
            }
        }
        return mspList;
    }

    /**
     * Shared launcher used by call and dial. Both flags are added to the caller's Intent object
     * itself, so they stay on it after this returns.
     */
    public static void startActivity(Context context, Intent intent) {
        // If the target activity already exists in the task, it is brought to the front instead of
        // a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // When the task is launched fresh from the home screen or launcher, it is reset to its
        // initial state if needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * Vraci retezec z Inputstream.
     *
     * @param is
     * @return
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    public static StringBuilder from(InputStream is)
            throws UnsupportedEncodingException, IOException {
        // Reads the whole stream as text; the result is a StringBuilder, so callers can append to
        // it or call toString.
        StringBuilder result = new StringBuilder();

        // Decodes as UTF-8 whatever the platform default charset is, which keeps Czech characters
        // in the JSON assets intact.
        BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        try {
            String read;
            // readLine drops line terminators and nothing is put back, so lines are joined
            // directly: "a\nb" becomes "ab".
            while ((read = br.readLine()) != null) {
                result.append(read);
            }
        } finally {
            // Closing the reader also closes the caller's stream, including when reading throws.
            br.close();
        }
        return result;
    }

    /**
     * Lazily builds the map from Czech country names to Flag resource pairs and wraps it in a
     * FlagRepository.
     */
    public static FlagRepository getFlagRepository() {

        if (stateIcons == null) {
            // TreeMap compares String keys case-sensitively and by exact spelling, so lookups must
            // match a name exactly.
            TreeMap<String, Flag> stateIconMap = new TreeMap<>();
            stateIconMap.put("Belgie",
                    new Flag(R.drawable.ico_flag_belgie, R.drawable.ico_fla__belgie));
            stateIconMap.put("Bulharsko",
                    new Flag(R.drawable.ico_flag_bulharsko, R.drawable.ico_fla__bulharsko));
            // Two capitalisations map to the same flag because the TreeMap key comparison is
            // case-sensitive; "Černá Hora" and "Černá hora" below follow the same pattern.
            stateIconMap.put("Česká republika",
                    new Flag(R.drawable.ico_flag_ceska_republika, R.drawable.ico_fla__ceska_republika));
            stateIconMap.put("Česká Republika",
                    new Flag(R.drawable.ico_flag_ceska_republika, R.drawable.ico_fla__ceska_republika));
            stateIconMap.put("Dánsko",
                    new Flag(R.drawable.ico_flag_dansko, R.drawable.ico_fla__dansko));
            stateIconMap.put("Estonsko",
                    new Flag(R.drawable.ico_flag_estonsko, R.drawable.ico_fla__estonsko));
            stateIconMap.put("Finsko",
                    new Flag(R.drawable.ico_flag_finsko, R.drawable.ico_fla__finsko));
            stateIconMap.put("Francie",
                    new Flag(R.drawable.ico_flag_francie, R.drawable.ico_fla__francie));
            stateIconMap.put("Chorvatsko",
                    new Flag(R.drawable.ico_flag_chorvatsko, R.drawable.ico_fla__chorvatsko));
            stateIconMap.put("Irsko",
                    new Flag(R.drawable.ico_flag_irsko, R.drawable.ico_fla__irsko));
            stateIconMap.put("Itálie",
                    new Flag(R.drawable.ico_flag_italie, R.drawable.ico_fla__italie));
            stateIconMap.put("Kypr",
                    new Flag(R.drawable.ico_flag_kypr, R.drawable.ico_fla__kypr));
            stateIconMap.put("Litva",
                    new Flag(R.drawable.ico_flag_litva, R.drawable.ico_fla__litva));
            stateIconMap.put("Lotyšsko",
                    new Flag(R.drawable.ico_flag_lotyssko, R.drawable.ico_fla__lotyssko));
            stateIconMap.put("Lucembursko",
                    new Flag(R.drawable.ico_flag_lucembursko, R.drawable.ico_fla__lucembursko));
            stateIconMap.put("Maďarsko",
                    new Flag(R.drawable.ico_flag_madarsko, R.drawable.ico_fla__madarsko));
            stateIconMap.put("Malta",
                    new Flag(R.drawable.ico_flag_malta, R.drawable.ico_fla__malta));
            stateIconMap.put("Německo",
                    new Flag(R.drawable.ico_flag_nemecko, R.drawable.ico_fla__nemecko));
            stateIconMap.put("Nizozemsko",
                    new Flag(R.drawable.ico_flag_nizozemi, R.drawable.ico_fla__nizozemi));
            stateIconMap.put("Norsko",
                    new Flag(R.drawable.ico_flag_norsko, R.drawable.ico_fla__norsko));
            stateIconMap.put("Polsko",
                    new Flag(R.drawable.ico_flag_polsko, R.drawable.ico_fla__polsko));
            stateIconMap.put("Portugalsko",
                    new Flag(R.drawable.ico_flag_portugalsko, R.drawable.ico_fla__portugalsko));
            stateIconMap.put("Rakousko",
                    new Flag(R.drawable.ico_flag_rakousko, R.drawable.ico_fla__rakousko));
            stateIconMap.put("Rumunsko",
                    new Flag(R.drawable.ico_flag_rumunsko, R.drawable.ico_fla__rumunsko));
            stateIconMap.put("Rusko",
                    new Flag(R.drawable.ico_flag_rusko, R.drawable.ico_fla__rusko));
            stateIconMap.put("Řecko",
                    new Flag(R.drawable.ico_flag_recko, R.drawable.ico_fla__recko));
            stateIconMap.put("Slovensko",
                    new Flag(R.drawable.ico_flag_slovensko, R.drawable.ico_fla__slovensko));
            stateIconMap.put("Slovinsko",
                    new Flag(R.drawable.ico_flag_slovinsko, R.drawable.ico_fla__slovinsko));
            stateIconMap.put("Srbsko",
                    new Flag(R.drawable.ico_flag_srbsko, R.drawable.ico_fla__srbsko));

            stateIconMap.put("Španělsko",
                    new Flag(R.drawable.ico_flag_spanelsko, R.drawable.ico_fla__spanelsko));
            stateIconMap.put("Švédsko",
                    new Flag(R.drawable.ico_flag_svedsko, R.drawable.ico_fla__svedsko));
            stateIconMap.put("Švýcarsko",
                    new Flag(R.drawable.ico_flag_svycarsko, R.drawable.ico_fla__svycarsko));
            stateIconMap.put("Turecko",
                    new Flag(R.drawable.ico_flag_turecko, R.drawable.ico_fla__turecko));
            stateIconMap.put("Velká Británie",
                    new Flag(R.drawable.ico_flag_velka_britanie, R.drawable.ico_fla__velka_britanie));

            stateIconMap.put("Albánie",
                    new Flag(R.drawable.ico_flag_albanie, R.drawable.ico_fla__albanie));
            stateIconMap.put("Andorra",
                    new Flag(R.drawable.ico_flag_andorra, R.drawable.ico_fla__andorra));
            stateIconMap.put("Austrálie",
                    new Flag(R.drawable.ico_flag_australie, R.drawable.ico_fla__australie));
            stateIconMap.put("Bělorusko",
                    new Flag(R.drawable.ico_flag_belorusko, R.drawable.ico_fla__belorusko));
            stateIconMap.put("Bosna a Hercegovina",
                    new Flag(R.drawable.ico_flag_bosna, R.drawable.ico_fla__bosna));
            stateIconMap.put("Čína",
                    new Flag(R.drawable.ico_flag_cina, R.drawable.ico_fla__cina));
            stateIconMap.put("Černá Hora",
                    new Flag(R.drawable.ico_flag_cerna_hora, R.drawable.ico_fla__cerna_hora));
            stateIconMap.put("Černá hora",
                    new Flag(R.drawable.ico_flag_cerna_hora, R.drawable.ico_fla__cerna_hora));
            stateIconMap.put("Egypt",
                    new Flag(R.drawable.ico_flag_egypt, R.drawable.ico_fla__egypt));
            // Putting an existing key replaces the earlier entry with an equal Flag, so the map
            // still holds one entry per name.
            stateIconMap.put("Estonsko",
                    new Flag(R.drawable.ico_flag_estonsko, R.drawable.ico_fla__estonsko));
            stateIconMap.put("Irsko",
                    new Flag(R.drawable.ico_flag_irsko, R.drawable.ico_fla__irsko));
            stateIconMap.put("Island",
                    new Flag(R.drawable.ico_flag_island, R.drawable.ico_fla__island));
            stateIconMap.put("Kanada",
                    new Flag(R.drawable.ico_flag_kanada, R.drawable.ico_fla__kanada));
            stateIconMap.put("Kosovo",
                    new Flag(R.drawable.ico_flag_kosovo, R.drawable.ico_fla__kosovo));

            stateIconMap.put("Lichtenštejnsko",
                    new Flag(R.drawable.ico_flag_lichtenstejnsko, R.drawable.ico_fla__lichtenstejnsko));
            stateIconMap.put("Litva",
                    new Flag(R.drawable.ico_flag_litva, R.drawable.ico_fla__litva));
            stateIconMap.put("Lotyšsko",
                    new Flag(R.drawable.ico_flag_lotyssko, R.drawable.ico_fla__lotyssko));
            stateIconMap.put("Lucembursko",
                    new Flag(R.drawable.ico_flag_lucembursko, R.drawable.ico_fla__lucembursko));
            stateIconMap.put("Makedonie",
                    new Flag(R.drawable.ico_flag_makedonie, R.drawable.ico_fla__makedonie));
            stateIconMap.put("Malta",
                    new Flag(R.drawable.ico_flag_malta, R.drawable.ico_fla__malta));
            stateIconMap.put("Moldavsko",
                    new Flag(R.drawable.ico_flag_moldavsko, R.drawable.ico_fla__moldavsko));
            stateIconMap.put("Monako",
                    new Flag(R.drawable.ico_flag_monako, R.drawable.ico_fla__monako));

            stateIconMap.put("Nový Zéland",
                    new Flag(R.drawable.ico_flag_novy_zeland, R.drawable.ico_fla__novy_zeland));
            stateIconMap.put("San Marino",
                    new Flag(R.drawable.ico_flag_san_marino, R.drawable.ico_fla__san_marino));
            stateIconMap.put("Slovinsko",
                    new Flag(R.drawable.ico_flag_slovinsko, R.drawable.ico_fla__slovinsko));
            stateIconMap.put("Srbsko",
                    new Flag(R.drawable.ico_flag_srbsko, R.drawable.ico_fla__srbsko));
            stateIconMap.put("Thajsko",
                    new Flag(R.drawable.ico_flag_thajsko, R.drawable.ico_fla__thajsko));
            stateIconMap.put("Tunisko",
                    new Flag(R.drawable.ico_flag_tunisko, R.drawable.ico_fla__tunisko));
            stateIconMap.put("Ukrajina",
                    new Flag(R.drawable.ico_flag_ukrajina, R.drawable.ico_fla__ukrajina));
            stateIconMap.put("USA",
                    new Flag(R.drawable.ico_flag_usa, R.drawable.ico_fla__usa));
            stateIconMap.put("Vatikán",
                    new Flag(R.drawable.ico_flag_vatikan, R.drawable.ico_fla__vatikan));

            // Assigned only after the map is fully filled; every later call skips the build and
            // returns this instance.
            stateIcons = new FlagRepository();
            stateIcons.setStateFlagMap(stateIconMap);
        }
        return stateIcons;
    }

    /**
     * Vraci Map CR.
     *
     * @return
     */
    public static Map<String, String> getKraje() {
        // A new map is built on each call. LinkedHashMap keeps insertion order, so iteration lists
        // the regions in the order written here.
        Map<String, String> krajeCr = new LinkedHashMap<String, String>();
        krajeCr.put("Praha", "Hlavní město Praha");
        krajeCr.put("Jihočeský", "Jihočeský kraj");
        krajeCr.put("Jihomoravský", "Jihomoravský kraj");
        krajeCr.put("Karlovarský", "Karlovarský kraj");
        krajeCr.put("Královéhradecký", "Královéhradecký kraj");
        krajeCr.put("Liberecký", "Liberecký kraj");
        krajeCr.put("Moravskoslezský", "Moravskoslezský kraj");
        krajeCr.put("Olomoucký", "Olomoucký kraj");
        krajeCr.put("Pardubický", "Pardubický kraj");
        krajeCr.put("Plzeňský", "Plzeňský kraj");
        krajeCr.put("Středočeský", "Středočeský kraj");
        krajeCr.put("Ústecký", "Ústecký kraj");
        // The value is not always the key plus " kraj": here the key "Vysočina" maps to "kraj
        // Vysočina", and "Praha" maps to "Hlavní město Praha".
        krajeCr.put("Vysočina", "kraj Vysočina");
        krajeCr.put("Zlínský", "Zlínský kraj");
        return krajeCr;
    }

    /**
     * Vraci prehled aktualnich agentur
     *
     * @return
     */
    public static Map<String, Agentura> getAgentury() {
        // A new map on each call, in insertion order. Each key is the same string passed to its
        // Agentura constructor.
        final Map<String, Agentura> mapAgentura = new LinkedHashMap<String, Agentura>();
        mapAgentura.put("Praha", new Agentura("Praha"));
        mapAgentura.put("Jižní Morava", new Agentura("Jižní Morava"));
        mapAgentura.put("Jižní Čechy a Vysočina", new Agentura(
                "Jižní Čechy a Vysočina"));
        mapAgentura.put("Severní Morava", new Agentura("Severní Morava"));
        mapAgentura.put("Severní Čechy", new Agentura("Severní Čechy"));
        mapAgentura.put("Střední Čechy", new Agentura("Střední Čechy"));
        mapAgentura.put("Východní Čechy", new Agentura("Východní Čechy"));
        mapAgentura.put("Západní Čechy", new Agentura("Západní Čechy"));
        return mapAgentura;
    }

    /**
     * Only builds the File object; the directory is not created here and may not exist yet.
     */
    public static File getMediaStorage() {
        return new File(Environment.getExternalStorageDirectory(), DIR_NAME_MEDIA);
    }

    /**
     * Path of DCIM/Camera under the external storage root; like getMediaStorage, nothing is
     * created on disk.
     */
    public static File getDCIMStorage() {
        return new File(Environment.getExternalStorageDirectory(), DIR_NAME_DCIM + File.separator
                + DIR_NAME_CAMERA);
    }

    /**
     * Spocita zoom level, pri kterem sirka displeje pokryje nejvyse 2000 m.
     *
     * @param activity
     * @return
     */
    private static int calculateZoomLevel(Activity activity) {
        // Finds the smallest zoom level at which the display width spans at most 2000 m, starting
        // from equator length / 256 metres per pixel at level 1.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final double mapWidth = displayMetrics.widthPixels;
        final double equatorLength = 40075004; // v m
        double metersPerPixel = equatorLength / 256;
        int zoomLevel = 1;
        // Each halving is one zoom level. For a width of 1080 px, 156543 m/px needs 17 halvings
        // (about 1.19 m/px × 1080 ≈ 1289 m), giving level 18. A width of 0 returns 1.
        while ((metersPerPixel * mapWidth) > 2000) {
            metersPerPixel /= 2;
            ++zoomLevel;
        }
        Log.i(TAG, "zoom level = " + zoomLevel);
        return zoomLevel;
    }

    /**
     * Vymaze z adresare ulozene fotografie.
     * 
     * @param deleteFile
     */
    public static void deleteFile(File deleteFile) {
        // Deletes only an existing file whose name starts with FILE_PREFIX; null, missing or
        // differently named files are left alone without any message.
        if (deleteFile != null && deleteFile.exists()
                && deleteFile.getName().startsWith(FILE_PREFIX)) {
            Log.i(TAG, "delete file " + deleteFile.getAbsolutePath());
            // The boolean result of delete is ignored, so a failed delete is not reported.
            deleteFile.delete();
        }
    }

    public static String getDateTimeString() {
        // A new formatter on each call, using the default locale and time zone. S is milliseconds
        // without padding, so 7 ms prints as ".7" and 123 ms as ".123".
        SimpleDateFormat sdfDetail = new SimpleDateFormat("yyyy-MM-dd_HHmmss.S");
        return sdfDetail.format(new Date());
    }

    public static String getFotoFileNameDCIM(PhotoInfo photoInfo) {
        // The File is turned into its path by string concatenation. Photo id "p1" gives
        // <external>/DCIM/Camera/IMG_p1_<timestamp>.jpg, so repeated shots of the same id get
        // different names.
        return getDCIMStorage() + File.separator + "IMG_" + photoInfo.getPhotoId() + "_"
                + getDateTimeString() + EXT_JPG;
    }

    public static String getFotoFileNameIn(PhotoInfo photoInfo) {
        // Input and output names differ only by the suffix: photo id "abc" gives <media>/abc.jpg
        // here and <media>/abc_out.jpg from getFotoFileNameOut.
        return getFotoFileName(photoInfo.getPhotoId(), "");
    }

    public static String getFotoFileNameOut(String photoId) {
        return getFotoFileName(photoId, "_out");
    }

    public static String getFotoFileNameOut(PhotoInfo photoInfo) {
        return getFotoFileNameOut(photoInfo.getPhotoId());
    }

    /**
     * No timestamp is added, so the same photoId and suffix always give the same path and
     * overwrite the previous file.
     */
    private static String getFotoFileName(String photoId, String suffix) {
        return getMediaStorage().getPath() + File.separator + photoId + suffix + EXT_JPG;
    }

    public static void call(Context context, Uri uri) {
        // ACTION_CALL starts the call right away and needs the CALL_PHONE permission that
        // permitionsRequest asks for.
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(context, intent);

    }

    public static void dial(Context context, Uri uri) {
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(context, intent);
    }

    public static String getCustomStackTrace(Throwable t) {
        // TAG is followed by the throwable's text with no separator, giving for example
        // "KOOP_ASISTENTjava.io.IOException: ...".
        StringBuilder sw = new StringBuilder(TAG);
        sw.append(t.toString());
        sw.append("\n");
        // Only this throwable's own frames are written, one per line; the frames of its causes are
        // not included.
        StackTraceElement[] stackTrace = t.getStackTrace();
        for (StackTraceElement line : stackTrace) {
            sw.append(line);
            sw.append("\n");
        }
        return sw.toString();
    }

    /**
     * Obsahuje zakladni seznam Formularovych dokumentu.
     *
     * @return
     */
    public static List<DokumentDTO> getStatickeDokumenty() {
        // A new list on each call, in this order, so callers can change it without affecting later
        // calls.
        List<DokumentDTO> staticDokumentyToUpdate = new ArrayList<>();
        // The number is passed straight through to createDokumentDTO together with the flag.
        // These are the form documents that each claim starts with.
        staticDokumentyToUpdate.add(DoctypeEnum.createDokumentDTO(DoctypeEnum.DT_FOTODOKUMENTACE, 4, false));
        staticDokumentyToUpdate.add(DoctypeEnum.createDokumentDTO(DoctypeEnum.DT_RIDICSKY_PRUKAZ, 2, true));
        staticDokumentyToUpdate.add(DoctypeEnum.createDokumentDTO(DoctypeEnum.DT_TECHNICKY_PRUKAZ, 2, true));
        // Protokol
        staticDokumentyToUpdate.add(DoctypeEnum.createDokumentDTO(DoctypeEnum.DT_ZAZNAM_O_DOPRAVNI_NEHODE, 2, true));
        return staticDokumentyToUpdate;
    }

    /**
     * Compiled anew on each call. It matches runs of one or more digits: repeated find() calls on
     * "PU 123/45" return "123" and then "45".
     */
    public static Pattern getDigitPattern() {
        return Pattern.compile("\\d+");
    }

    public static String getOsInfo() {
        // Fields are joined with underscores: android_os_<SDK
        // level>_<release>_<incremental>_<codename>.
        return "android_os_" + Build.VERSION.SDK_INT + "_" + Build.VERSION.RELEASE + "_"
                + Build.VERSION.INCREMENTAL + "_" + Build.VERSION.CODENAME;
    }

    public static String getHwInfo() {
        // Build.FINGERPRINT identifies the device build, prefixed with "android_hw_".
        return "android_hw" + "_" + Build.FINGERPRINT;
    }

    /**
     * Vyzada uzivateli povoleni jednotlive polozky
     */
    public static void permitionsRequest(Activity activity) {
        // Runtime permissions exist from API 23. On 22 and below the method does nothing, because
        // permissions are granted at install.
        if (Build.VERSION.SDK_INT > 22) {
            String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA};
            // Collects only the permissions not yet granted, so an already complete set leads to
            // no request at all.
            List<String> missing = new ArrayList<String>();
            for (String s : PERMISSIONS) {
                int result = ContextCompat.checkSelfPermission(activity, s);
                // A negative result means PERMISSION_DENIED. The missing permissions are asked for
                // in one request, as a second request is refused while the first is pending.
                if (result < 0) {
                    missing.add(s);
                    Log.i("PERM", s + " result 0");
                }
            }
            if (!missing.isEmpty()) {
                // The user's answer arrives in the activity's onRequestPermissionsResult with
                // request code 0.
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), 0);
            }
        }
    }
}
