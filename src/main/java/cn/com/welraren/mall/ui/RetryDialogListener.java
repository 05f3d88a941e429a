/*
 * Buttons of the retry-login dialog opened by MallActivity.appLogin: left finishes the activity,
 * right posts loginMessage; both return true, so MessageDialog dismisses itself afterward.
 */
package cn.com.welraren.mall.ui;

import cn.com.welraren.mall.ui.dialog.DialogListener;
import cn.com.welraren.mall.ui.dialog.MessageDialog;

class RetryDialogListener implements DialogListener {

	final MallActivity activity;
	RetryDialogListener(MallActivity activity){
		this.activity=activity;
	}
	
	@Override
	public boolean onLeftClick(MessageDialog dialog) {
		activity.finish();
		return true;
	}

	@Override
	public boolean onRightClick(MessageDialog dialog) {
		// show the login prompt again
		activity.messageHandler.sendEmptyMessage(MallActivity.loginMessage);
		return true;
	}
}
