/*
 * Mirrors page load progress on the activity's progress bar: a value below 100, e.g. 40, shows the
 * bar at 40, and 100 hides it until a lower value brings it back.
 */
package cn.com.welraren.mall.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MallWebChromeClient extends WebChromeClient {

	final MallActivity activity;

	MallWebChromeClient(MallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			if (View.GONE == activity.progressBar.getVisibility()) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
