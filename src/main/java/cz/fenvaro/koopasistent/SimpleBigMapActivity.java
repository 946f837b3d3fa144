/*
 * Shows a full-screen map whose content depends on a MapModeEnum taken from the intent extras.
 * Each resume reads the mode, builds the map view and its standard/satellite toggle buttons on the
 * first pass only, and centres the map on a single item or on the user. It then runs
 * AddOverlaysAsyncTask, which loads branch or embassy data off the UI thread and replaces the
 * map's markers in onPostExecute. The satelite flag is the state that the buttons,
 * setSwitchButtons and the map all follow.
 */
package cz.fenvaro.koopasistent;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.maps.GeoPoint;

import cz.fenvaro.koopasistent.data.AmbasadaDTO;
import cz.fenvaro.koopasistent.data.MspDTO;
import cz.fenvaro.koopasistent.data.PobockaDTO;
import cz.fenvaro.koopasistent.enumerations.MapModeEnum;
import cz.fenvaro.koopasistent.tool.CustomMapView;
import cz.fenvaro.koopasistent.tool.MapTool;
import cz.fenvaro.koopasistent.tool.MyLocationListener;

import java.util.ArrayList;
import java.util.List;

public class SimpleBigMapActivity extends BaseActivity{
	
	private CustomMapView map;
	private boolean overlayInicializing=false;
	
    private ImageButton bStandard;
    private ImageButton bSatelite;
	/**
	 * When true, the map shows satellite imagery. onCreate sets it to false, and only
	 * switchMapMode flips it afterwards.
	 */
	private boolean satelite;
	private MapTool mapTool;
	/**
	 * In single-item modes addOverlay reads these from the extras, and the background task later
	 * wraps them into one-element lists.
	 */
	private PobockaDTO pobocka;
	private AmbasadaDTO ambasada;
	private MapModeEnum mode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		layoutId=R.layout.simple_big_map_page;
		super.onCreate(savedInstanceState);
		satelite = false;
	}
	
	public void onResume(){
		super.onResume();
		// The mode is re-read on every resume, so each resume recentres the map and rebuilds the
		// overlays for the current intent.
		mode=(MapModeEnum)getIntent().getExtras().getSerializable(Sx.EXTRA_MAP_MODE);
		initMap();
		addOverlay();
	}
	
	private void initMap(){
		// The view and its buttons are built only once. Later resumes reuse them but still refresh
		// the button images and replace mapTool.
		if (map==null){
			RelativeLayout linearLayout = (RelativeLayout)findViewById(R.id.linear_layout_for_map);
			linearLayout.setVisibility(View.VISIBLE);
			map = MapTool.createMapView(this);
			
			map.setSatellite(satelite);
			linearLayout.addView(map);
			ImageView shadow = new ImageView(this);
			shadow.setBackgroundResource(R.drawable.header_shadow);
			linearLayout.addView(shadow);

			// add two switch buttons
			LinearLayout buttonLayout = new LinearLayout(this);
			
			LinearLayout.LayoutParams buttonContainerViewParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			
			buttonLayout.setLayoutParams(buttonContainerViewParam);
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			buttonLayout.setGravity(Gravity.RIGHT);
			
			bStandard = new ImageButton(this);
			bStandard.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Each button switches only when the map is not already in its mode, so
					// pressing the active button does nothing.
					if (satelite){
						switchMapMode();
					}
				}
			});
			buttonLayout.addView(bStandard);
			
			bSatelite = new ImageButton(this);
			bSatelite.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!satelite){
						switchMapMode();
					}
				}
			});
			buttonLayout.addView(bSatelite);
			
			RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			
			buttonLayoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.button_margin_left),
					getResources().getDimensionPixelSize(R.dimen.button_margin_top), 
					getResources().getDimensionPixelSize(R.dimen.button_margin_right), 
					getResources().getDimensionPixelSize(R.dimen.button_margin_bottom));
			
			linearLayout.addView(buttonLayout,buttonLayoutParams);		
		}
		setSwitchButtons();
		
		// A new MapTool and location listener are made on each resume, tied to the existing map.
		mapTool = new MapTool(this,new MyLocationListener(map, null, null));
	}
	
	/**
	 * The flag is flipped first so that setSwitchButtons and setSatellite both read the new mode.
	 */
	private void switchMapMode(){
		satelite = !satelite;
		setSwitchButtons();
		map.setSatellite(satelite);
	}
	
	/**
	 * The pressed image marks the active mode. For example, with satelite false, the standard
	 * button shows pressed and the satellite button shows normal.
	 */
	private void setSwitchButtons(){
		bStandard.setBackgroundResource(satelite?R.drawable.btn_map_standard:R.drawable.btn_map_standard_pressed);
		bSatelite.setBackgroundResource(satelite?R.drawable.btn_map_satelite_pressed:R.drawable.btn_map_satelite);
	}
	
	private void addOverlay(){
		if (mode==MapModeEnum.POBOCKA){
			pobocka = (PobockaDTO)getIntent().getExtras().getSerializable(Sx.EXTRA_POBOCKA_DTO);
			if (pobocka!=null){
				mapTool.animateTo(map, pobocka.getGeoPoint());
			}
		}else if (mode==MapModeEnum.AMBASADA){
			ambasada = (AmbasadaDTO)getIntent().getExtras().getSerializable(Sx.EXTRA_AMBASADA_DTO);
			if (ambasada!=null){
				mapTool.animateTo(map,ambasada.getGeoPoint());
			}
		}else if (mode==MapModeEnum.POBOCKY){
			// For the branch list, the map centres on the user's location, or on Sx.STD_GEOPOINT
			// when no location is known. The AMBASADY mode is not centred here.
			GeoPoint g=mapTool.getMyLocation();
			if (g==null){
				g=Sx.STD_GEOPOINT;
			}
			mapTool.animateTo(map, g);
		}
		
		// The task is started in every mode. For a mode that none of its branches matches, both
		// lists stay null, and onPostExecute only clears the markers.
		new AddOverlaysAsyncTask().execute();
	}
	
	class AddOverlaysAsyncTask extends AsyncTask<Void, Void, Void>{
		/**
		 * These lists are filled on the background thread and read only in onPostExecute, which
		 * runs on the UI thread after doInBackground finishes.
		 */
		List<PobockaDTO> pobocky = null;
		List<AmbasadaDTO> ambasady = null;
		
		@Override
		protected Void doInBackground(Void... params) {
			if (mode==MapModeEnum.AMBASADY){
				ambasady = new ArrayList<AmbasadaDTO>();
				List<MspDTO> msps = Sx.getMspList(getAssets());
				// Each MspDTO entry from the assets supplies one embassy marker.
				for (MspDTO msp : msps){
					ambasady.add(msp.getAmbasada());
				}
			}else if (mode==MapModeEnum.POBOCKY){
				pobocky = Sx.getPobockyList(getAssets());
			}else if (mode==MapModeEnum.AMBASADA){
				ambasady = new ArrayList<AmbasadaDTO>();
				ambasady.add(ambasada);
			}else if (mode==MapModeEnum.POBOCKA){
				pobocky = new ArrayList<PobockaDTO>();
				pobocky.add(pobocka);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			// Clearing first prevents markers from piling up, since addOverlay runs on every
			// resume; clearing here, not at the start, keeps two overlapping tasks from both adding.
			map.getOverlays().clear();
			
			if (pobocky!=null){
				for (PobockaDTO pobocka : pobocky){
					mapTool.addKoopOverlay(map, pobocka);
				}
			}
			
			if (ambasady!=null){
				for (AmbasadaDTO ambasada : ambasady){
					mapTool.addAmbasadaOverlay(map, ambasada);
				}
			}
			// This forces a redraw so that the new marker set appears at once.
			map.invalidate();
		}
	}
	
	
	
}
