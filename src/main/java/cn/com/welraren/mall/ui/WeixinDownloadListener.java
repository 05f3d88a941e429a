/*
 * Buttons of the dialog shown when WeChat is missing: left finishes the activity, right opens the
 * download page with an ACTION_VIEW intent and then finishes. Both return true, so the dialog is
 * dismissed if it is still showing.
 */
package cn.com.welraren.mall.ui;

import android.content.Intent;
import android.net.Uri;

import cn.com.welraren.mall.ui.dialog.DialogListener;
import cn.com.welraren.mall.ui.dialog.MessageDialog;

class WeixinDownloadListener implements DialogListener {

	final MallActivity activity;
	WeixinDownloadListener(MallActivity activity){
		this.activity=activity;
	}
	
	@Override
	public boolean onLeftClick(MessageDialog dialog) {
		activity.finish();
		return true;
	}

	@Override
	public boolean onRightClick(MessageDialog dialog) {
		Intent intent=new Intent();
    	intent.setAction(Intent.ACTION_VIEW);
    	intent.setData(Uri.parse("http://weixin.qq.com/d"));
    	activity.startActivity(intent);
    	activity.finish();
    	return true;
	}
}
