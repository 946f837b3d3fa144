/*
 * Builds the emergency-call screen. onCreate picks a narrow or wide content layout from the
 * display width and wraps it in a GuidePage, then lets SimpleActivity's onCreate inflate that
 * layout before it wires the buttons. The call buttons pass a tel URI from string resources to
 * Sx.dial, and the other buttons start further activities. Each resume requests permissions, and
 * the roaming state then decides which of two buttons is shown.
 */
package cz.fenvaro.koopasistent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.tool.NetworkTool;

public class RychlaPomocActivity extends SimpleActivity {
	
	private GuidePage page;
	private Button bNejsemVCr;
	private Button bDopravniZpravodajstvi;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		this.setPageId(R.id.button_rychla_pomoc);

		//set a proper layout (smaller for narrow devices):
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth(); 
		Log.i(Sx.TAG, "getWindowManager().getDefaultDisplay().getWidth() " + width);
		
		int layoutId=R.layout.partial_rychla_pomoc;
		// The display width is in pixels. For example, a 480-pixel-wide display keeps the normal
		// layout and a 320-pixel one gets the small layout.
		if (width<460){
			layoutId=R.layout.partial_rychla_pomoc_small;
		}
		
		// The page must exist before super.onCreate, because SimpleActivity.onCreate calls
		// getPage() and inflates page.getPageId(). If it were assigned later, getPage() would
		// return null and no content would be added.
		page=new GuidePage(R.string.tisnove_volani,layoutId);
		
		super.onCreate(savedInstanceState);
		
		// findViewById returns null when the inflated layout has no back button, and then there is
		// nothing to hide.
		View backButton = findViewById(R.id.btn_back);
		if (backButton!=null){
			backButton.setVisibility(View.GONE);
		}
		
		// This overrides the title that SimpleActivity.setPageTitle already set from the page
		// head.
		TextView title = (TextView)this.findViewById(R.id.title);
		title.setText(this.getString(R.string.tisnove_volani));
		
		ImageButton b = (ImageButton)this.findViewById(R.id.button_call_112);
		b.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Sx.dial(v.getContext(),Uri.parse(getString(R.string.tel_tisnove_volani_uri)));
			}
		});
		
		b = (ImageButton)this.findViewById(R.id.button_call_150);
		b.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Sx.dial(v.getContext(),Uri.parse(getString(R.string.tel_hasici_uri)));
			}
		});
		b = (ImageButton)this.findViewById(R.id.button_call_155);
		b.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Sx.dial(v.getContext(),Uri.parse(getString(R.string.tel_zachranna_sluzba_uri)));
			}
		});
		b = (ImageButton)this.findViewById(R.id.button_call_158);
		b.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Sx.dial(v.getContext(),Uri.parse(getString(R.string.tel_policie_uri)));
			}
		});
		
		Button a = (Button)this.findViewById(R.id.button_call_asistencni_sluzby_kooperativa);
		a.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Sx.dial(v.getContext(),Uri.parse(getString(R.string.tel_957_105_105_uri)));
			}
		});
		
		a = (Button)this.findViewById(R.id.button_nehoda);
		a.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent i = new Intent(v.getContext(),NehodaActivity.class);
				Sx.startActivity(v.getContext(),i);
			}
		});
		
		// These two buttons are kept in fields, unlike the others, so that checkRoaming can switch
		// their visibility on every resume.
		bNejsemVCr = (Button)this.findViewById(R.id.button_nejsem_v_cr);
		bNejsemVCr.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(),TisnovaVolaniActivity.class);
				Sx.startActivity(v.getContext(),i);
			}
		});

		bDopravniZpravodajstvi = (Button)this.findViewById(R.id.button_dopravni_zpravodajstvi);
		bDopravniZpravodajstvi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(),DopravniZpravodajstviActivity.class);
				Sx.startActivity(v.getContext(),i);
			}
		});
				
	}
	
	@Override
	public void onResume(){
		super.onResume();
		Sx.permitionsRequest(this);
		// Running this on resume rather than only in onCreate lets the buttons follow roaming
		// changes made while the activity was in the background.
		checkRoaming();
	}
	
	/**
	 * Exactly one of the two buttons is visible at a time. When roaming, the abroad-help button
	 * shows and traffic news is hidden, and when not roaming it is the reverse.
	 */
	private void checkRoaming(){
		boolean isRoaming = NetworkTool.isNetworkRoaming(this);
		int visibility=View.VISIBLE;
		int visibilityInv=View.GONE;
		
		if (!isRoaming){
			visibility=View.GONE;
			visibilityInv=View.VISIBLE;
		}
		if (bNejsemVCr!=null) bNejsemVCr.setVisibility(visibility);
		if (bDopravniZpravodajstvi!=null) bDopravniZpravodajstvi.setVisibility(visibilityInv);
	}

	
	@Override
	public GuidePage getPage() {
		return page;
	}
	
}
