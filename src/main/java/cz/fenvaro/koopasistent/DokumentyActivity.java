/*
 * Lets the user enter a claim number, checks it with a web service, and then opens
 * FotodokumentaceSkodaActivity to send documents or photos for it. A boolean intent extra picks
 * the title, and network connectivity at creation picks between the normal layout and a warning
 * layout. Pressing continue or Enter in the number field both run addDocuments, which checks the
 * length and starts a StavSkodyTask. That task queries the service off the UI thread, then on the
 * UI thread either shows an alert or starts the next screen with the claim data. onDestroy cancels
 * a task that is still running.
 */
package cz.fenvaro.koopasistent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.data.StavSkodyDTO;
import cz.fenvaro.koopasistent.exceptions.WSException;
import cz.fenvaro.koopasistent.tool.NetworkTool;
import cz.fenvaro.koopasistent.tool.SmsTool;
import cz.fenvaro.koopasistent.wsclient.WSClient;

public class DokumentyActivity extends SimpleActivity {

    private GuidePage page;

    /**
     * Read from the intent extras in both onCreate and onResume; it is false when there are no
     * extras or the extra is absent.
     */
    private boolean isDokumentyKeSkode;

    /**
     * Holds only the most recently started look-up; it stays null until the first valid submit,
     * which is why onDestroy checks it.
     */
    private StavSkodyTask stavSkodyTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setPageId(R.id.button_na_ceste);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isDokumentyKeSkode = extras.getBoolean(Sx.EXTRA_IS_DOKUMENTY_KE_SKODE, false);
        } else {
            isDokumentyKeSkode = false;
        }

        // Connectivity is sampled once here; onResume does not check it again, so the layout stays
        // as chosen when the screen was created.
        int layoutId = NetworkTool.isConnectedOrConnecting(this) ?
                R.layout.partial_zaslani_fotodokumentace :
                R.layout.partial_zaslani_fotodokumentace_warning;

        if (isDokumentyKeSkode) {
            page = new GuidePage(R.string.zaslani_dokumentu_ke_skode, layoutId);
        } else {
            page = new GuidePage(R.string.zaslani_fotodokumentace_z_mista_nehody, layoutId);
        }

        super.onCreate(savedInstanceState);

        Button displaySmsMessageButton = (Button) findViewById(R.id.button_zobrazit_sms_zpravy);
        if (displaySmsMessageButton != null) {
            displaySmsMessageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SmsTool smsTool = new SmsTool(v.getContext());
                    smsTool.startSmsApplication();
                }
            });
        }

        Button endButton = (Button) findViewById(R.id.button_pokracovat);
        if (endButton != null) {
            endButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDocuments();
                }
            });
        }

        EditText numberField = (EditText) findViewById(R.id.edit_text_cislo_skody);
        if (numberField != null) {
            numberField.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                            (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        addDocuments();
                        return true;
                    }
                    return false;
                }
            });
        }

        Button callKoopAsistenceButton = (Button) findViewById(R.id.button_call_kooperativa_asistence);
        if (callKoopAsistenceButton != null) {
            callKoopAsistenceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Sx.call(view.getContext(), Uri.parse(getString(R.string.tel_957_105_105_uri)));
                 }
            });
        }
   }

    @Override
    public void onResume() {
        super.onResume();

        // Reads the flag again and resets the head string of the existing page, so the title
        // matches the current intent each time the screen resumes; setPageTitle then applies it.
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

    @Override
    protected void onDestroy() {
        // A look-up still running ends with the screen: its dialog goes now, and its result is
        // dropped.
        if (stavSkodyTask != null) {
            stavSkodyTask.cancel(false);
            stavSkodyTask.progress.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Returns null when the current layout has no such field; addDocuments treats that null as
     * invalid input.
     */
    private String getCisloPU() {
        EditText cisloPUField = (EditText) findViewById(R.id.edit_text_cislo_skody);
        if (cisloPUField != null) {
            return cisloPUField.getText().toString();
        }
        return null;
    }

    @Override
    public GuidePage getPage() {
        return page;
    }

    private void addDocuments() {
        String cisloPu = getCisloPU();
        // Only the length is tested: nine characters show the alert, while ten or more start the
        // look-up.
        if ((cisloPu == null) || (cisloPu.length() < 10)) {
            AlertDialog alertDialog;
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.pozor));
            alertDialog.setMessage(getString(R.string.cislo_pojistne_udalosti_neobsahuje_deset_cislic));
            alertDialog.setButton(getString(R.string.zavrit), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // do nothing
                }
            });
            alertDialog.show();
            return;
        }

        // A new task is created for every valid submit, because an AsyncTask instance can be
        // executed only once.
        stavSkodyTask = new StavSkodyTask();
        stavSkodyTask.execute();
    }

    private class StavSkodyTask extends AsyncTask<Void, Void, Void> {
        /**
         * progress is created in onPreExecute and dismissed in onPostExecute or by onDestroy;
         * exception keeps the last failure seen in doInBackground.
         */
        private ProgressDialog progress = null;
        private Exception exception = null;
        private StavSkodyDTO stavSkody = null;
        private boolean isHlasenka = false;

        @Override
        protected void onPreExecute() {
                progress = ProgressDialog.show(
                        DokumentyActivity.this, null, getString(R.string.zjistuji_stav_skody));
        }

        @Override
        protected Void doInBackground(Void... params) {
            WSClient wsClient = new WSClient(DokumentyActivity.this);

            String cisloPu = getCisloPU();
            // The claim-state call runs first, and the report check is tried only if it throws, so
            // a successful claim look-up leaves isHlasenka false. If the second call also throws,
            // its exception replaces the first one.
            try {
                // try if skoda exists
                stavSkody = wsClient.stavSkody(cisloPu);
            } catch (Exception e) {
                exception = e;
                Log.e(Sx.TAG, e.getMessage(), e);

                try {
                    // try hlasenka exists
                    isHlasenka = wsClient.existujeHlasenka(cisloPu);
                } catch (Exception e2) {
                    exception = e2;
                    Log.e(Sx.TAG, e2.getMessage(), e2);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            Log.i(Sx.TAG, "isStavSkody " + isDokumentyKeSkode + ", stavSkody " + stavSkody + ", isHlasenka " + isHlasenka);
            // The screen moves on when either check found something. For example, if the claim
            // look-up throws but existujeHlasenka returns true, stavSkody stays null and the next
            // screen gets a null DTO with the typed number.
            if (!isHlasenka && (stavSkody == null)) {
                // Only an answer of the service with its error code says the claim is unknown;
                // any other failure means the check could not be made.
                boolean answered = exception instanceof WSException && ((WSException) exception).getCode() > 0;
                // With no exception recorded, as when stavSkody returns null without throwing,
                // answered is false and the generic error is shown.
                AlertDialog alertDialog = new AlertDialog.Builder(DokumentyActivity.this).create();
                alertDialog.setTitle(getString(answered ? R.string.skoda_nebyla_nalezena : R.string.pozor));
                alertDialog.setMessage(answered ? String.format(getString(R.string.skoda_cislo_nebyla_nalezena), getCisloPU())
                        : getString(R.string.nastala_chyba));
                alertDialog.setButton(getString(R.string.zavrit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
                alertDialog.show();
            } else {
                Intent fotodokumentaceSkodaIntent = new Intent(DokumentyActivity.this, FotodokumentaceSkodaActivity.class);
                fotodokumentaceSkodaIntent.putExtra(Sx.EXTRA_IS_DOKUMENTY_KE_SKODE, isDokumentyKeSkode);
                fotodokumentaceSkodaIntent.putExtra(Sx.EXTRA_STAV_SKODY_DTO, stavSkody);
                // Prefers the number the service returned; if it is empty or there is no DTO, the
                // text typed in the field is sent instead.
                fotodokumentaceSkodaIntent.putExtra(Sx.EXTRA_CISLO_PU,
                        (stavSkody != null) && !TextUtils.isEmpty(stavSkody.getCpu()) ? stavSkody.getCpu() : getCisloPU());
                ((KoopAsistent) getApplication()).setFotoActivityInicialized(false);
                Sx.startActivity(DokumentyActivity.this, fotodokumentaceSkodaIntent);
            }
        }
    }
}
