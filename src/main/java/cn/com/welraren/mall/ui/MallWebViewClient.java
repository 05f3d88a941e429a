/*
 * Drives MallActivity's loading state from WebView page events. onPageStarted posts a delayed
 * timeoutMessage and onPageFinished removes every pending one, so a page that never finishes shows
 * the error view after timeoutMillis; onPageFinished also lifts the image block set in
 * loadLoginPage and hides the loading overlay and progress bar.
 */
package cn.com.welraren.mall.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MallWebViewClient extends WebViewClient {

	final MallActivity activity;
	
	MallWebViewClient(MallActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		com.a.a.b.b(url);
		// Images blocked in loadLoginPage load only from here on, after the page itself.
		activity.webView.getSettings().setBlockNetworkImage(false); 
		
		super.onPageFinished(view, url);
		activity.loadingView.setVisibility(View.GONE);
		activity.loadingAnimation.stop();
		activity.progressBar.setVisibility(View.GONE);
		// cancel the pending load timeout
		activity.messageHandler.removeMessages(MallActivity.timeoutMessage);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		System.out.println(url);
		com.a.a.b.a(url);
		// schedule the load timeout
		activity.messageHandler.sendEmptyMessageDelayed(MallActivity.timeoutMessage, activity.timeoutMillis);
	}
	
	/**
	 * This overload exists from API 23, so only there do main-frame errors reach the error view
	 * through it.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onReceivedError(WebView view, WebResourceRequest request,
			WebResourceError error) {
		super.onReceivedError(view, request, error);
		// a failed image or script leaves the loaded page in place
		if (request.isForMainFrame()) {
			activity.errorView.setVisibility(View.VISIBLE);
		}
	}
}
