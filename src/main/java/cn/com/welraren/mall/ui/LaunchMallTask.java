/*
 * Runnable that opens MallActivity from the given MainActivity, then finishes that activity so it
 * leaves the back stack.
 */
package cn.com.welraren.mall.ui;

import android.content.Intent;

class LaunchMallTask implements Runnable {

	final MainActivity activity;
	LaunchMallTask(MainActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		Intent intent=new Intent(activity, MallActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
