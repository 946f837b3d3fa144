/*
 * Keeps every followed link inside the same WebView and, when a ProgressBar was given, shows it
 * while a page loads and hides it once loading finishes; with the no-argument constructor the
 * callbacks only run the default behaviour.
 */
package cz.fenvaro.koopasistent.tool;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class CustomWebViewClient extends WebViewClient {
	private ProgressBar progress = null;
	
	
	public CustomWebViewClient() {
	}

	public CustomWebViewClient(ProgressBar progress) {
		this();
		this.progress = progress;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView the URL was handled here, after loading it into the
		// same view.
		return true;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (progress != null){
			progress.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (progress != null){
			progress.setVisibility(View.GONE);
		}
	}
	
}
