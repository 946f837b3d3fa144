/*
 * Shows a web page in a WebView under a title, taking title, URL and background colour from the
 * intent extras. An indeterminate progress dialog covers the load and is dismissed by the client's
 * onPageFinished callback; JavaScript and wide viewport are enabled, and touches pull focus into
 * the view.
 */
package cz.fenvaro.koopasistent;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cz.fenvaro.koopasistent.tool.CustomWebViewClient;

public class SimpleWebActivity extends BaseActivity {
	
	public void onCreate(Bundle savedInstanceState) {

		layoutId = R.layout.simple_web_page;

		// Window features must be requested before content is added, so this call precedes
		// super.onCreate.
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
		
		super.onCreate(savedInstanceState);

		this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);


        Bundle bun = getIntent().getExtras();
		
		String title = null;
		String url = null;
		int bgColor = Color.TRANSPARENT;
		
        if (bun != null) {
        	title = bun.getString(Sx.EXTRA_WEB_TITLE);
        	url = bun.getString(Sx.EXTRA_WEB_URL);
        	// Without extras title and URL stay null and the colour stays transparent.
        	bgColor = bun.getInt(Sx.EXTRA_WEB_BG_COLOR, Color.TRANSPARENT);
        }
        ((TextView) findViewById(R.id.title)).setText(title);
        
        WebView web = (WebView) findViewById(R.id.web);
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		final ProgressDialog pd = ProgressDialog.show(this, "", getString(R.string.nahravam), true);
		CustomWebViewClient webClient = new CustomWebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (pd.isShowing() && pd != null) {
					pd.dismiss();
				}
			}
		};
		
		web.getSettings().setUseWideViewPort(true);
		
		web.requestFocus(View.FOCUS_DOWN);
		
		// Requesting focus on touch down and up lets fields inside the page receive keyboard
		// input; returning false leaves the event for the WebView to handle.
		web.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		web.setWebViewClient(webClient);
		
        if (bun != null) {
        	try {			
				web.setBackgroundColor(bgColor);
			} catch (Exception e) {
				web.setBackgroundColor(Color.TRANSPARENT);
			}
        }
        
        web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        if (url != null) {
        	web.loadUrl(url);
        }
	}

}
