/*
 * Shows every branch on a map. getOverlays overrides the SimpleMapActivity hook and returns one
 * marker overlay per branch in the list read from the app's assets. A button switches to the
 * branch list without any region filter.
 */
package cz.fenvaro.koopasistent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.google.android.maps.GeoPoint;

import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.data.PobockaDTO;
import cz.fenvaro.koopasistent.tool.CustomItemizedOverlay;
import cz.fenvaro.koopasistent.tool.MapTool;

import java.util.ArrayList;
import java.util.List;

public class PobockyMapaActivity extends SimpleMapActivity 
{
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	// page is a base-class field, set before super.onCreate like in the other screens.
    	setPageId(R.id.button_moje_koop);
    	page = new GuidePage(R.string.pobocky_kooperativy, R.layout.partial_pobocky_mapa);
        super.onCreate(savedInstanceState);
        
        Button button_zobrazit_pobocky_v_seznamu = (Button) findViewById(R.id.button_zobrazit_pobocky_v_seznamu);
        if (button_zobrazit_pobocky_v_seznamu != null)
		{
        	button_zobrazit_pobocky_v_seznamu.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					final Intent intentpobockaSeznam = new Intent(v.getContext(), PobockySeznamActivity.class);
					// No filter extra is added, unlike in PobockyActivity where the GPS button
					// passes an explicit null filter.
					Sx.startActivity(v.getContext(), intentpobockaSeznam);
				}
			});
		}
    }
    
    
    
	@Override
	public List<CustomItemizedOverlay> getOverlays() 
	{
		List<CustomItemizedOverlay> overlays = new ArrayList<CustomItemizedOverlay>();
		
		// The branch list is loaded from assets each time the overlays are built.
		List<PobockaDTO> pobockyList = Sx.getPobockyList(this.getAssets());
		
		for (int i = 0; i < pobockyList.size(); i++) 
    	{
    		// GeoPoint takes integer microdegrees, so the stored coordinates are passed unchanged.
    		// Each marker has the same fixed title string and the branch's short description as
    		// its text.
    		overlays.add(MapTool.createOverlay(this, 
    				new GeoPoint(pobockyList.get(i).getLatitude(), pobockyList.get(i).getLongitude()),
    				getResources().getDrawable(R.drawable.selector_ico_mapa_pobocka), 
    				getString(R.string.kooperativa_as_vienna_insurance_group), pobockyList.get(i).getShortDescr())); // tady by se jako title mohla dat ref
    	}

		return overlays;
	}
}
