/*
 * Launches the app's launcher activity from the manifest, as Android would. It then checks that
 * the splash starts the push service, ignores back, and starts MallActivity and finishes after a
 * delay. The two idles run the clock 1000 ms and then a further 500 ms. Together they bound the
 * handover to later than 1000 ms but no later than 1500 ms after setup.
 */
package cn.com.welraren.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.com.welraren.mall.ui.MainActivity;
import cn.com.welraren.mall.ui.MallActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void launcherSplashStartsPushIgnoresBackAndHandsOverToMall() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		Activity splash = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertTrue(ShadowLog.getLogsForTag("push").get(0).msg.contains("push started"));

		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back was pressed, yet after 1000 ms the splash is still open: neither the key nor the
		// timer has finished it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(splash.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(MallActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
