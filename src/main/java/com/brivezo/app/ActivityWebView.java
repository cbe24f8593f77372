/*
 * Opens a web page inside the screen, under the shared title bar, with the title and URL taken
 * from the starting intent.
 */
package com.brivezo.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivezo.ui.R;

/** Shows the page "extra_url" under the title "extra_title". */
public class ActivityWebView extends ActivityBaseCommonTitle {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		setTitleText(getIntent().getStringExtra("extra_title"));
		WebView webView = (WebView) findViewById(R.id.web_view);
		// Without a WebViewClient, tapped links would leave the app for a browser; with it they
		// load here.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("extra_url"));
	}
}
