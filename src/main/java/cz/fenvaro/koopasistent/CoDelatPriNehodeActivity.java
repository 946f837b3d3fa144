/*
 * Runs the multi-page accident guide. It gives the superclass seven pages that share one title and
 * differ only in layout, names its own class through getClazz, and attaches phone handlers in
 * initButtons. Each handler reads a telephone URI from string resources and passes it with the
 * view's context to Sx.call, or to Sx.dial for the emergency-line and police buttons. The page id
 * and the inherited page field are set before super.onCreate runs.
 */
package cz.fenvaro.koopasistent;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cz.fenvaro.koopasistent.data.GuidePage;

public class CoDelatPriNehodeActivity extends PruvodceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setPageId(R.id.button_na_ceste);
        // page is a field inherited from PruvodceActivity; it gets the same title and layout as
        // the first entry of getPages, but as a separate object.
        page = new GuidePage(R.string.co_delat_pri_nehode, R.layout.partial_co_delat_pri_nehode);

        super.onCreate(savedInstanceState);
    }

    @Override
    public GuidePage[] getPages() {
        // Builds a fresh array on every call, and the entries keep their listed order. All seven
        // share one head string, so only the layout differs from entry to entry.
        return new GuidePage[]{
                new GuidePage(R.string.co_delat_pri_nehode, R.layout.partial_co_delat_pri_nehode),
                new GuidePage(R.string.co_delat_pri_nehode, R.layout.partial_kam_volat),
                new GuidePage(R.string.co_delat_pri_nehode, R.layout.partial_muzu_vyuzit_jakoukoliv_asistenci),
                new GuidePage(R.string.co_delat_pri_nehode, R.layout.partial_na_co_nezapomenout),
                new GuidePage(R.string.co_delat_pri_nehode, R.layout.partial_fotodokumentace),
                new GuidePage(R.string.co_delat_pri_nehode, R.layout.partial_jak_oznamit_skodu),
                new GuidePage(R.string.co_delat_pri_nehode, R.layout.partial_co_sepsat),
        };
    }

    @Override
    public Class getClazz() {
        // Returns this exact class rather than getClass(), so a subclass would still report
        // CoDelatPriNehodeActivity.
        return CoDelatPriNehodeActivity.class;
    }

    @Override
    protected void initButtons() {

        // Every lookup below is null-checked: a view absent from the current layout gives null,
        // and its handler is skipped without error.
        Button callAshButton = (Button) findViewById(R.id.button_call_linka_pomoci_ridicum);
        if (callAshButton != null) {
            callAshButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Sx.call(view.getContext(), Uri.parse(getString(R.string.tel_1224_uri)));
                }
            });
        }

        Button callNssButton = (Button) findViewById(R.id.button_call_tisnova_linka);
        if (callNssButton != null) {
            callNssButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Unlike the Sx.call handlers, this one and the police button below go through
                    // Sx.dial.
                    Sx.dial(view.getContext(), Uri.parse(getString(R.string.tel_tisnove_volani_uri)));
                }

            });
        }

        Button callPoliceButton = (Button) findViewById(R.id.button_call_policie);
        if (callPoliceButton != null) {
            callPoliceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Sx.dial(view.getContext(), Uri.parse(getString(R.string.tel_policie_uri)));
                }
            });
        }

        Button callKoopAsistenceButton = (Button) findViewById(R.id.button_call_kooperativa_asistence);
        if (callKoopAsistenceButton != null) {
            callKoopAsistenceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Sx.call(view.getContext(), Uri.parse(getString(R.string.tel_957_105_105_999_uri)));
                }
            });
        }

        Button callAssistanceServiceButton = (Button) findViewById(R.id.button_call_asistencni_sluzba);
        if (callAssistanceServiceButton != null) {
            callAssistanceServiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Sx.call(view.getContext(), Uri.parse(getString(R.string.tel_420266799788_uri)));
                 }
            });
        }

        Button callInfoLinkaButton = (Button) findViewById(R.id.button_call_infolinka_kooperativy);
        if (callInfoLinkaButton != null) {
            callInfoLinkaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Its URI resource has no suffix, unlike the 999 variant used by the next
                    // button.
                    Sx.call(view.getContext(), Uri.parse(getString(R.string.tel_957_105_105_uri)));
                 }
            });
        }

        // This button uses the same URI resource as the assistance button above, so both dial one number.
        Button callInfoLinkaButton999 = (Button) findViewById(R.id.button_call_infolinka_kooperativy_999);
        if (callInfoLinkaButton999 != null) {
            callInfoLinkaButton999.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Sx.call(view.getContext(), Uri.parse(getString(R.string.tel_957_105_105_999_uri)));
                 }
            });
        }
    }
}
