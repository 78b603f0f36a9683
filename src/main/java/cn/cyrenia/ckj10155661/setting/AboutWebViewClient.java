/*
 * WebView client for the about page whose URL-loading override only returns the base WebViewClient
 * decision.
 */
package cn.cyrenia.ckj10155661.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AboutWebViewClient extends WebViewClient {
	final AboutActivity aboutActivity;
	AboutWebViewClient(AboutActivity activity) {
		super();
		aboutActivity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		return super.shouldOverrideUrlLoading(webView, url);
	}
}
