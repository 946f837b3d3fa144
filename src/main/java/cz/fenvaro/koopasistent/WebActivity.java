/*
 * Shows a WebView whose URL, title and background colour all come from the starting intent's
 * extras. If there are no extras, the title falls back to the page's string resource and nothing
 * is loaded. JavaScript is turned on, and page loading goes through CustomWebViewClient.
 */
package cz.fenvaro.koopasistent;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import cz.fenvaro.koopasistent.data.GuidePage;
import cz.fenvaro.koopasistent.tool.CustomWebViewClient;

public class WebActivity extends SimpleActivity {

	/**
	 * Prefix for URLs that point into the app's assets folder.
	 */
	public static final String WEB_ASSET_PREFIX = "file:///android_asset/";
	
	private GuidePage page;
	private WebView browser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The head is set from the extras before super.onCreate. When the title extra is missing
		// it stays null, and GuidePage.getHead(Context) then falls back to the R.string.www
		// resource.
		page = new GuidePage(R.string.www, R.layout.web);
		
		Bundle extras = this.getIntent().getExtras();
		String webTitle = null;
		if (extras != null) {
			webTitle = extras.getString(Sx.EXTRA_WEB_TITLE);
		}		
		page.setHead(webTitle);
		
		super.onCreate(savedInstanceState);
		 
		browser = (WebView) findViewById(R.id.web);
		
		browser.getSettings().setJavaScriptEnabled(true);
		
		CustomWebViewClient customWebViewClient = new CustomWebViewClient();
		
		browser.setWebViewClient(customWebViewClient);
		
		String url = null;
		if (extras != null) {
			url = extras.getString(Sx.EXTRA_WEB_URL);
			try {
				
				// If the colour extra is missing, getInt returns 0. If reading it throws, the
				// catch sets a transparent background instead.
				browser.setBackgroundColor(extras.getInt(Sx.EXTRA_WEB_BG_COLOR));
			} catch (Exception e) {
				browser.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		
		// With no extras or no URL extra, the WebView stays empty.
		if(url!=null)
			browser.loadUrl(url);		
	}
	@Override
	public GuidePage getPage() {
		return page;
	}
}
