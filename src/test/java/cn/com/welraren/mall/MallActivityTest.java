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

	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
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

	@Test
	public void promptTapWithoutWeChatOffersDownload() {
		MallActivity activity = mall(null).get();
		activity.findViewById(R.id.retry_layout).performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(string(R.string.login_dialog_title), text(dialog, R.id.dialog_title));
		assertEquals(string(R.string.weixin_unavalilable_message), text(dialog, R.id.dialog_message));
		assertEquals(string(R.string.cancel_button_text), text(dialog, R.id.left_button));
		assertEquals(string(R.string.download_button_text), text(dialog, R.id.right_button));

		dialog.findViewById(R.id.right_button).performClick();
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://weixin.qq.com/d", download.getDataString());
		assertTrue(activity.isFinishing());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void promptTapWithWeChatSendsAuthRequestAndWaits() {
		installWeChat();
		ActivityController<MallActivity> controller = mall(null);
		MallActivity activity = controller.get();
		activity.findViewById(R.id.retry_layout).performClick();
		idle();

		assertFalse(shown(activity, R.id.login_prompt));
		assertTrue(shown(activity, R.id.content));
		Intent auth = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", auth.getPackage());
		assertEquals("snsapi_userinfo", auth.getStringExtra("scope"));

		// back to the screen while the login is still pending: the prompt shows again
		controller.pause().resume();
		assertFalse(shown(activity, R.id.content));
		assertTrue(shown(activity, R.id.login_prompt));
	}

	@Test
	public void pageLoadShowsProgressLogsPageViewAndTimesOut() {
		MallActivity activity = mall("C0DE").get();
		WebView webView = activity.findViewById(R.id.webview);
		ProgressBar progress = activity.findViewById(R.id.loading_progress);
		WebViewClient client = web(activity).getWebViewClient();

		web(activity).getWebChromeClient().onProgressChanged(webView, 40);
		assertTrue(shown(activity, R.id.loading_progress));
		assertEquals(40, progress.getProgress());

		client.onPageStarted(webView, PAGE, null);
		web(activity).getWebChromeClient().onProgressChanged(webView, 100);
		client.onPageFinished(webView, PAGE);
		assertFalse(shown(activity, R.id.loading_progress));
		assertFalse(shown(activity, R.id.loading));
		assertFalse(webView.getSettings().getBlockNetworkImage());
		assertTrue(ShadowLog.getLogsForTag("analytics").get(0).msg.contains(PAGE));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertFalse(shown(activity, R.id.error));

		client.onPageStarted(webView, PAGE, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(shown(activity, R.id.error));

		activity.findViewById(R.id.retry_button).performClick();
		assertEquals(1, web(activity).getReloadInvocations());
		assertFalse(shown(activity, R.id.error));
		assertTrue(shown(activity, R.id.loading));

		WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false);
		client.onReceivedError(webView, image, null);
		assertTrue(shown(activity, R.id.error));
	}

	@Test
	public void pageAskingToLogInAgainOffersRetryOrCancel() throws Exception {
		MallActivity activity = mall("C0DE").get();
		Object content = web(activity).getJavascriptInterface("content");
		content.getClass().getMethod("appLogin").invoke(content);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(string(R.string.retry_login_prompt_message), text(dialog, R.id.dialog_message));
		assertEquals(string(R.string.retry_button_text), text(dialog, R.id.right_button));
		dialog.findViewById(R.id.right_button).performClick();
		idle();
		assertTrue(shown(activity, R.id.login_prompt));

		activity.appLogin();
		ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backFinishesOnErrorAndOtherwiseGoesBackInHistory() {
		MallActivity activity = mall("C0DE").get();
		web(activity).setCanGoBack(true);
		back(activity);
		assertEquals(1, web(activity).getGoBackInvocations());
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.error).setVisibility(View.VISIBLE);
		back(activity);
		assertTrue(activity.isFinishing());
	}

	private static ActivityController<WXEntryActivity> weChatAnswer(int errCode, String code) {
		Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("errCode", errCode).putExtra("code", code);
		return Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
	}

	@Test
	public void weChatAnswerLogsInClosesPendingScreenAndOpensMallWithCode() {
		installWeChat();
		MallActivity pending = mall(null).get();
		pending.findViewById(R.id.retry_layout).performClick();

		WXEntryActivity entry = weChatAnswer(0, "C0DE").get();
		assertTrue(pending.isFinishing());
		assertTrue(entry.isFinishing());
		Intent next = shadowOf(entry).getNextStartedActivity();
		assertEquals(MallActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(PAGE + "?code=C0DE",
				web(Robolectric.buildActivity(MallActivity.class, next).setup().get()).getLastLoadedUrl());

		MallActivity later = mall(null).get();
		assertFalse(shown(later, R.id.login_prompt));
		assertEquals(PAGE, web(later).getLastLoadedUrl());
	}

	@Test
	public void weChatRefusalOrBlankCodeDoesNotLogIn() {
		installWeChat();
		WXEntryActivity refused = weChatAnswer(-2, "C0DE").get();
		assertTrue(refused.isFinishing());
		assertNull(shadowOf(refused).getNextStartedActivity());

		weChatAnswer(0, " ");
		assertTrue(shown(mall(null).get(), R.id.login_prompt));
	}
}
