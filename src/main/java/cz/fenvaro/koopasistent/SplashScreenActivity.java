/*
 * Shows the splash layout with a non-cancellable message dialog; pressing its continue button
 * starts a background wait of Sx.SPLASHSCREEN_SLEEP, after which RychlaPomocActivity opens and the
 * splash closes.
 */
package cz.fenvaro.koopasistent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

public class SplashScreenActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splashscreen);

        final AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage(R.string.konecna).setCancelable(false).setPositiveButton(R.string.pokracovat, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id)
            {
            	new AsyncPreStartApp().execute();
            }
        });

        final AlertDialog alert = b.create();
        alert.show();
	}
	
	private class AsyncPreStartApp extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(Sx.SPLASHSCREEN_SLEEP);
			} catch (InterruptedException e) {
				// An interrupted sleep is only logged; onPostExecute still opens the next screen.
				Log.e(Sx.TAG, e.getMessage());
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void param) {
			Intent i;

			i = new Intent(SplashScreenActivity.this, RychlaPomocActivity.class);
			startActivity(i);
	   		// finish removes the splash from the back stack, so Back from the next screen does not
	   		// return here.
	   		finish();
		}

		
	}

}
