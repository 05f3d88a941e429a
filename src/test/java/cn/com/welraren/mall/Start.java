package cn.com.welraren.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's host here: starts the launcher activity from the manifest, as Android does, lets the
// splash hand over and prints what the mall screen then shows. Run by the README's start command.
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher is read from the manifest, so renaming or replacing it needs no change
		// here.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		// Two seconds covers the splash delay, which SplashTest bounds at 1500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// Null if the splash started nothing in that time, which fails on the next line.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity mall = Robolectric.buildActivity(screen, next).setup().get();
		boolean prompt = mall.findViewById(R.id.login_prompt).getVisibility() == View.VISIBLE;
		System.out.println("screen: " + screen.getSimpleName());
		System.out.println("login prompt: " + (prompt ? "shown" : "hidden"));
		System.out.println("page loaded: " + shadowOf((WebView) mall.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
