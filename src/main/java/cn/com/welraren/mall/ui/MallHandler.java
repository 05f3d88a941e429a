/*
 * Switches MallActivity's overlays on message codes: a timeout stops the load and shows the error
 * view, loadedMessage swaps the loading overlay for the content, and loginMessage shows the
 * prompt. It runs on the main thread's looper, the one the activity created it on.
 */
package cn.com.welraren.mall.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MallHandler extends Handler {

	final MallActivity activity;
	MallHandler(MallActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MallActivity.timeoutMessage: // page load timed out
			activity.webView.stopLoading();
			activity.errorView.setVisibility(View.VISIBLE);
			break;
		case MallActivity.loadedMessage: // waiting for the login result
			activity.loadingView.setVisibility(View.GONE);
			activity.loadingAnimation.stop();
			activity.contentView.setVisibility(View.VISIBLE);
			break;
		case MallActivity.loginMessage: // show the login prompt
			activity.loginPrompt.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
