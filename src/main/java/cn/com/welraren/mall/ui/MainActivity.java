package cn.com.welraren.mall.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import cn.com.welraren.mall.R;

/**
 * Splash screen that hands over to MallActivity after a fixed delay.
 */
public class MainActivity extends BaseActivity {

	Handler delayHandler=new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//初始化推送模块
		cn.jpush.android.b.f.a(getApplicationContext());
		
		// After 1500 ms (1.5 s) the mall replaces the splash. Back is swallowed until then.
		delayHandler.postDelayed(new LaunchMallTask(this),1500);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// the back key is ignored on the splash screen
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// a splash destroyed early (e.g. rotated) leaves the hand-over to its new instance
		delayHandler.removeCallbacksAndMessages(null);
	}
}
