/*
 * Shows the travel-insurance guide page and wires two call buttons, each parsing a telephone URI
 * from string resources and handing it with the view's context to Sx.call. The page id and page
 * are set before the superclass onCreate runs, and the buttons are looked up only after it.
 */
package cz.fenvaro.koopasistent;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cz.fenvaro.koopasistent.data.GuidePage;

public class CestovniPojisteniActivity extends SimpleActivity {

    private GuidePage page;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setPageId(R.id.button_na_ceste);
        // Assigned before super.onCreate so that getPage() already returns this page, not null, if
        // the superclass asks for it during its setup.
        page = new GuidePage(R.string.cestovni_pojisteni, R.layout.partial_cestovni_pojisteni);

        super.onCreate(savedInstanceState);

        Button callKoopAsistenceButton = (Button) findViewById(R.id.button_call_957_105_105);
        // A layout without this button yields null here, and the listener is simply not attached.
        if (callKoopAsistenceButton != null) {
            callKoopAsistenceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Sx.call(view.getContext(), Uri.parse(getString(R.string.tel_957_105_105_996_uri)));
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
    }

    @Override
    public GuidePage getPage() {
        return page;
    }

}
