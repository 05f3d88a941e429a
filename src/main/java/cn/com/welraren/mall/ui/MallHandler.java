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
		case -1000: // page load timed out
			activity.webView.stopLoading();
			activity.errorView.setVisibility(View.VISIBLE);
			break;
		case 1100: // waiting for the login result
			activity.loadingView.setVisibility(View.GONE);
			activity.loadingAnimation.stop();
			activity.contentView.setVisibility(View.VISIBLE);
			break;
		case 1101: // show the login prompt
			activity.loginPrompt.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
