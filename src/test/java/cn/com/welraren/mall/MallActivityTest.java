/*
 * Robolectric tests that drive MallActivity and WXEntryActivity the way the system and the user
 * would, then check which views show, which URL the WebView last loaded, which dialogs appear and
 * which intents start. The tests build each activity with an intent, tap views, send back keys,
 * call the WebView clients' callbacks by hand and run the main looper. A faked WeChat install
 * makes the WeChat API send real request intents. To answer a login, a test first reads the state
 * that the request carried and then feeds it back through WXEntryActivity.
 * MallActivity.loginPending is static, so it is reset before each test.
 */
package cn.com.welraren.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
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

	/**
	 * The login page. A code is expected to be appended as a query, e.g. C0DE gives PAGE +
	 * "?code=C0DE".
	 */
	private static final String PAGE = "https://www.mall.example/appLogin";

	@Before
	public void noLoginPending() {
		// The static flag lives as long as the JVM, so without this reset one test's pending login
		// would change what the next test's prompt shows.
		MallActivity.loginPending = false;
	}

	private static ActivityController<MallActivity> mall(String code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallActivity.class);
		// setup() runs create, start, resume and the rest of the startup steps. A null code leaves
		// the "code" extra out entirely, which models a start without a login.
		return Robolectric.buildActivity(MallActivity.class, code == null ? intent : intent.putExtra("code", code)).setup();
	}

	private static void installWeChat() {
		// The WeChat API decides that WeChat is installed by looking up this package in the
		// package manager. Without the package, sendReq returns false and starts nothing.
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
		// Down then up, as a real key press produces, so the test does not depend on which of the
		// two events the activity reacts to.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static void idle() {
		// Runs every task already due on the main looper, so work the activity posted rather than
		// did at once is done before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startWithoutLoginShowsPromptAndWithCodeLoadsLoginPage() {
		// No code and no pending login, so the prompt is expected and nothing is loaded.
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

		// The download button is expected to open the WeChat download page with ACTION_VIEW,
		// finish the screen and dismiss the dialog.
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
		// The tap is expected to send the sign-in request; idling runs any view changes that were
		// posted rather than applied at once.
		idle();

		assertFalse(shown(activity, R.id.login_prompt));
		assertTrue(shown(activity, R.id.content));
		Intent auth = shadowOf(activity).getNextStartedActivity();
		// The WeChat API's sendReq addresses the intent to the WeChat package and copies the
		// request's scope and state into its extras.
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
		// Robolectric's WebView fires no client callbacks of its own, so the test calls them
		// itself and sets the order of the page events.
		WebViewClient client = web(activity).getWebViewClient();

		web(activity).getWebChromeClient().onProgressChanged(webView, 40);
		assertTrue(shown(activity, R.id.loading_progress));
		assertEquals(40, progress.getProgress());

		client.onPageStarted(webView, PAGE, null);
		// Started, then full progress, then finished: the bar and the loading overlay are expected
		// to hide and image blocking to be turned off.
		web(activity).getWebChromeClient().onProgressChanged(webView, 100);
		client.onPageFinished(webView, PAGE);
		assertFalse(shown(activity, R.id.loading_progress));
		assertFalse(shown(activity, R.id.loading));
		assertFalse(webView.getSettings().getBlockNetworkImage());
		// The analytics library writes this tag when a page view completes, and its message names
		// the URL.
		assertTrue(ShadowLog.getLogsForTag("analytics").get(0).msg.contains(PAGE));
		// 31 seconds after a finished load there is still no error, so finishing the page is
		// expected to cancel the load timeout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertFalse(shown(activity, R.id.error));

		client.onPageStarted(webView, PAGE, null);
		// A start with no finish must show the error within 30 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(shown(activity, R.id.error));

		activity.findViewById(R.id.retry_button).performClick();
		// Retry is expected to reload exactly once and swap the error view for the loading view.
		assertEquals(1, web(activity).getReloadInvocations());
		assertFalse(shown(activity, R.id.error));
		assertTrue(shown(activity, R.id.loading));

		// A sub-frame error is expected to be ignored. Passing a null error also requires the
		// error object to go unread in that case.
		client.onReceivedError(webView, request(false), null);
		assertFalse(shown(activity, R.id.error));
		// A main-frame host-lookup failure is expected to show the error view.
		client.onReceivedError(webView, request(true), new WebResourceError() {
			public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
			public CharSequence getDescription() { return "offline"; }
		});
		assertTrue(shown(activity, R.id.error));
	}

	private static WebResourceRequest request(boolean mainFrame) {
		// getUrl gives PAGE and every other method returns the mainFrame flag. That flag is what
		// isForMainFrame reports, so only getUrl and boolean-returning methods can be called on
		// this request.
		return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
				new Class<?>[] {WebResourceRequest.class},
				(proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(PAGE) : mainFrame);
	}

	@Test
	public void pageAskingToLogInAgainOffersRetryOrCancel() throws Exception {
		MallActivity activity = mall("C0DE").get();
		// The page sees this object under the name "content". Its class is not visible here, so
		// appLogin is called through reflection.
		Object content = web(activity).getJavascriptInterface("content");
		// a real WebView calls its JavaScript interfaces on a thread of its own
		Thread bridge = new Thread(() -> {
			try {
				content.getClass().getMethod("appLogin").invoke(content);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		bridge.start();
		// Joining ensures appLogin has returned before idle() runs whatever it posted to the main
		// thread.
		bridge.join();
		idle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(string(R.string.retry_login_prompt_message), text(dialog, R.id.dialog_message));
		assertEquals(string(R.string.retry_button_text), text(dialog, R.id.right_button));
		// Retry is expected to lead back to the login prompt.
		dialog.findViewById(R.id.right_button).performClick();
		idle();
		assertTrue(shown(activity, R.id.login_prompt));

		activity.appLogin();
		// A second call, made on the main thread, checks the other button: cancel finishes the
		// screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backFinishesOnErrorAndOtherwiseGoesBackInHistory() {
		MallActivity activity = mall("C0DE").get();
		// With history available, back is expected to go back in the page rather than close the
		// screen.
		web(activity).setCanGoBack(true);
		back(activity);
		assertEquals(1, web(activity).getGoBackInvocations());
		assertFalse(activity.isFinishing());

		// While the error view shows, back is expected to finish the screen even though history
		// remains.
		activity.findViewById(R.id.error).setVisibility(View.VISIBLE);
		back(activity);
		assertTrue(activity.isFinishing());
	}

	private static ActivityController<WXEntryActivity> weChatAnswer(int errCode, String code, String state) {
		// These keys are the ones SendAuth.Resp reads. errCode is always present here, so
		// handleIntent always passes the answer to the handler.
		Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("errCode", errCode).putExtra("code", code).putExtra("state", state);
		return Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
	}

	// taps the login prompt with WeChat installed; returns the state that the request sent to WeChat carries
	private static String loginRequestState(MallActivity activity) {
		activity.findViewById(R.id.retry_layout).performClick();
		// The state is read from the request intent's extras, where SendAuth.Req.toBundle put it.
		return shadowOf(activity).getNextStartedActivity().getStringExtra("state");
	}

	@Test
	public void weChatAnswerLogsInClosesPendingScreenAndOpensMallWithCode() {
		installWeChat();
		MallActivity pending = mall(null).get();
		// A successful answer with the matching state should close both the pending screen and the
		// entry screen, and open a new mall screen with the code.
		WXEntryActivity entry = weChatAnswer(0, "C0DE", loginRequestState(pending)).get();
		assertTrue(pending.isFinishing());
		assertTrue(entry.isFinishing());
		Intent next = shadowOf(entry).getNextStartedActivity();
		assertEquals(MallActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(PAGE + "?code=C0DE",
				web(Robolectric.buildActivity(MallActivity.class, next).setup().get()).getLastLoadedUrl());

		// After a login, a plain start is expected to skip the prompt and load PAGE with no code.
		MallActivity later = mall(null).get();
		assertFalse(shown(later, R.id.login_prompt));
		assertEquals(PAGE, web(later).getLastLoadedUrl());
	}

	@Test
	public void weChatRefusalAnotherStateOrBlankCodeDoesNotLogIn() {
		installWeChat();
		// Any errCode other than 0 is a refusal, so nothing is started.
		WXEntryActivity refused = weChatAnswer(-2, "C0DE", null).get();
		assertTrue(refused.isFinishing());
		assertNull(shadowOf(refused).getNextStartedActivity());

		MallActivity pending = mall(null).get();
		String state = loginRequestState(pending);
		// Appending "0" makes the state differ from the one sent, so the answer is dropped and the
		// pending screen stays open.
		WXEntryActivity other = weChatAnswer(0, "C0DE", state + "0").get();
		assertTrue(other.isFinishing());
		assertNull(shadowOf(other).getNextStartedActivity());
		assertFalse(pending.isFinishing());

		String next = loginRequestState(pending);
		// Each request is expected to carry a fresh state.
		assertNotEquals(state, next);
		// A blank code with the right state must not count as a login, so the next start still
		// shows the prompt.
		weChatAnswer(0, " ", next);
		assertTrue(shown(mall(null).get(), R.id.login_prompt));
	}
}
