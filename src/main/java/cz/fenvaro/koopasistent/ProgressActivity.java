/*
 * Base for screens that run one blocking job, the abstract onProgress, on an AsyncTask. The screen
 * switches between three panels: in progress, success and failure. The outcome becomes the
 * activity result, RESULT_OK or RESULT_CANCELED. The failure panel's button runs a fresh task, and
 * subclasses can replace the head and panel texts through the getter methods.
 */
package cz.fenvaro.koopasistent;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cz.fenvaro.koopasistent.data.GuidePage;

public abstract class ProgressActivity extends SimpleActivity {

	private GuidePage page;
	
	private View viewProgressIn;
	private View viewProgressOk;
	private View viewProgressNok;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		page = new GuidePage(R.string.progress, R.layout.partial_progress);
		
		// Without extras, the head title and all four custom texts are skipped and the layout
		// defaults stay.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// Set before super.onCreate, so subclasses that override getHeadTitle must fill their
			// fields before calling super.onCreate.
			page.setHead(getHeadTitle());
		}
		
		super.onCreate(savedInstanceState);
		
		viewProgressIn = findViewById(R.id.progress_in);
		viewProgressOk = findViewById(R.id.progress_ok);
		viewProgressNok = findViewById(R.id.progress_nok);
		
		if (b != null) {
			String s;
			// Each text replaces the layout default only when its getter returns a non-empty
			// string.
			if (!TextUtils.isEmpty(s = getInText())) {
				((TextView)findViewById(R.id.progress_in_text)).setText(s);
			}
			if (!TextUtils.isEmpty(s = getOkText())) {
				((TextView)findViewById(R.id.progress_ok_text)).setText(s);
			}
			if (!TextUtils.isEmpty(s = getNokText())) {
				((TextView)findViewById(R.id.progress_nok_text)).setText(s);
			}
			if (!TextUtils.isEmpty(s = getNokButtonRepeat())) {
				((Button)findViewById(R.id.progress_nok_button_repeat)).setText(s);
			}
		}			
		
		Button b2 = (Button)findViewById(R.id.progress_nok_button_repeat);
		if (b2 != null) {
			b2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Repeating starts a new task from the beginning, so onProgress runs again in
					// full.
					startUpload();
				}
			});
		}
		
		ImageView iv = (ImageView)findViewById(R.id.progress_ok_ico);
		if (iv != null) {
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the success icon closes the screen, returning the result set in
					// onPostExecute.
					finish();
				}
			});
		}
		
		// Upload starts straight away. The manifest keeps the upload screen through rotation, so
		// turning the device neither recreates it nor sends again.
		startUpload();
	}
	
	private void startUpload() {
		new ProgressTask().execute();		
	}
	
	@Override
	public GuidePage getPage() {
		return page;
	}
	
	/**
	 * The rotation is attached to the in-progress icon; leaving this state hides that whole panel.
	 */
	private void stateProgress() {
		setVisibility(true, false, false);
		
		// animation
		Animation rotation = AnimationUtils.loadAnimation(this, R.anim.clockwise_rotation);
		ImageView image = (ImageView)findViewById(R.id.progress_in_ico);
		image.setAnimation(rotation);	
	}
	
	private void stateOk() {
		setVisibility(false, true, false);
	}
	
	private void stateNok() {
		setVisibility(false, false, true);
	}
	
	/**
	 * Every state method passes exactly one true flag, so exactly one panel is visible.
	 */
	private void setVisibility(boolean in, boolean ok, boolean nok) {
		viewProgressIn.setVisibility(in ? View.VISIBLE : View.GONE);
		viewProgressOk.setVisibility(ok ? View.VISIBLE : View.GONE);
		viewProgressNok.setVisibility(nok ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Runs off the main thread. Only a thrown exception marks the run as failed, so
	 * implementations must throw on error rather than return.
	 */
	public abstract void onProgress() throws Exception;
	
	public String getInText() {
		return getString(R.string.odesilam);
	}
	
	public String getOkText() {
		return getString(R.string.akce_probehla_v_poradku);
	}
	
	public String getNokText() {
		return getString(R.string.nastala_chyba);
	}
	
	public String getNokButtonRepeat() {
		return getString(R.string.opakovat);
	}
	
	public String getHeadTitle() {
		return getString(R.string.progress);
	}
	
	private class ProgressTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			// pred doInBackground
			stateProgress();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean ok = true;
			try {
				onProgress();
				
			} catch (Exception e) {
				// The exception is logged and turned into false; it is not rethrown.
				Log.e(Sx.TAG, e.getMessage(), e);
				ok = false;
			}
			return ok;
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			// Runs on the main thread after doInBackground, switching the panel and recording the
			// result the caller gets when the screen finishes.
			if (ok) {
				stateOk();
				setResult(Activity.RESULT_OK, null);
			} else {
				stateNok();
				setResult(Activity.RESULT_CANCELED, null);
			}
		}
	}
	
}
