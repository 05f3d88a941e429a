package cn.com.welraren.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import cn.com.welraren.mall.ui.MallActivity;
import cn.com.welraren.mall.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

	private static final String PAGE = "http://www.mall.example/appLogin";

	@Before
	public void noLoginPending() {
		MallActivity.loginPending = false;
	}

	private static ActivityController<MallActivity> mall(String code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallActivity.class);
		return Robolectric.buildActivity(MallActivity.class, code == null ? intent : intent.putExtra("code", code)).setup();
	}

	private static void installWeChat() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.tencent.mm");
	}

	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static ShadowWebView web(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webview));
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startWithoutLoginShowsPromptAndWithCodeLoadsLoginPage() {
		MallActivity first = mall(null).get();
		assertTrue(shown(first, R.id.login_prompt));
		assertNull(web(first).getLastLoadedUrl());

		MallActivity withCode = mall("C0DE").get();
		assertFalse(shown(withCode, R.id.login_prompt));
		assertTrue(shown(withCode, R.id.loading));
		assertEquals(PAGE + "?code=C0DE", web(withCode).getLastLoadedUrl());
	}
}
