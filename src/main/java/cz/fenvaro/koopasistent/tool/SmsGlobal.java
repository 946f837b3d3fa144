/*
 * Either sends an SMS in the background and then dials, or dials at once. The number dialed comes
 * from a string resource. The background path shows a progress dialog, runs the send step and a
 * three-second wait off the UI thread, and then dismisses the dialog and dials. The activity is
 * kept for resources, for the dialog and for dialing.
 */
package cz.fenvaro.koopasistent.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import cz.fenvaro.koopasistent.R;
import cz.fenvaro.koopasistent.Sx;

import java.text.SimpleDateFormat;

public class SmsGlobal
{
    private final Activity activity;

    private SimpleDateFormat sdf;
    private boolean canSendSMS = false;


    public SmsGlobal(Activity activity)
    {
        this.activity = activity;
        init();
    }

    private void init()
    {
        sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        sdf.setLenient(false);
    }

    public void disable()
    {
        visible(false);
    }

    public void enable()
    {
        visible(true);
    }

    private void visible(boolean isVisible)
    {
    }

    public boolean isChecked()
    {
        return false;
    }


    public void sendSmsAndOrCall()
    {
        Log.i(Sx.TAG, "sendSmsAndOrCall " + isChecked() + " " + canSendSMS);
        // The SMS path needs both isChecked and canSendSMS; if either is false, the number is
        // dialed immediately.
        if (isChecked() && canSendSMS)
        {
            sendSmsAndCallAsync();
        }
        else
        {
            call();
        }
    }

    private void sendSmsAndCallAsync()
    {
        new SendSmsAsyncTask().execute();
    }

    public void call()
    {
        Sx.call(activity, Uri.parse(activity.getResources().getString(R.string.tel_266_799_785_uri)));
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread. As a result, the dialog stays up while sendSMS and pause run, and the number is
     * dialed only after both have finished.
     */
    private class SendSmsAsyncTask extends AsyncTask<Void, Void, Void>
    {
        private ProgressDialog progress = null;

        protected void onPreExecute()
        {
            progress = ProgressDialog.show(activity, null, activity.getString(R.string.odesilam_sms));
        }

        protected Void doInBackground(Void... params)
        {
            sendSMS();
            // An interrupt ends the wait early; it is logged and the dial still follows.
            pause();
            return null;
        }

        protected void onPostExecute(Void unused)
        {
            progress.dismiss();
            call();
        }
    }

    @Deprecated
    private void sendSMS()
    {
        try
        {
            String toNumber = activity.getString(R.string.tel_720_002_245);
        }
        catch (Exception e)
        {
            Log.e(Sx.TAG, e.getMessage());
        }
    }

    private String getSmsText()
    {
        return null;
    }

    private void pause()
    {
        try
        {
            Thread.sleep(3000);
        }
        catch (InterruptedException e)
        {
            Log.e(Sx.TAG, e.getMessage());
        }
    }


    public void onLocationChanged(Location location)
    {
    }
}
