/*
 * Hosts the mall login page in a WebView, with loading, error and login-prompt overlays. onCreate
 * picks the start: a non-blank code extra loads the page with that code, an installed WeChat plus
 * a stored login flag loads it without one, and anything else shows only the prompt. Tapping the
 * prompt sets the static loginPending and sends a WeChat login request; WXEntryActivity later
 * calls closeInstance and starts a fresh instance carrying the code. MallHandler and both WebView
 * clients read the package-private views and messageHandler directly.
 */
package cn.com.welraren.mall.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;

import cn.com.welraren.mall.LoginManager;
import cn.com.welraren.mall.R;
import cn.com.welraren.mall.ui.dialog.MessageDialog;
import cn.com.welraren.wechat.StringUtils;
import cn.com.welraren.wechat.WxApiManager;

public class MallActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message codes for MallHandler; timeoutMessage is posted delayed by MallWebViewClient on each
	 * page start and removed on page finish.
	 */
	static final int timeoutMessage=-1000;
	static final int loadedMessage=1100;
	static final int loginMessage=1101;
	/**
	 * Delay before a load counts as timed out: 30000 ms, i.e. 30 seconds after onPageStarted.
	 */
	long timeoutMillis=30000l;
	
	private Context activityContext;
	
	public static String extraCode="code";
	
	WebView webView;
	ProgressBar progressBar;
	View loadingView;
	AnimationDrawable loadingAnimation;
	View errorView;
	View contentView;
	View loginPrompt;
	private File webCacheDir;
	
	Handler messageHandler=new MallHandler(this);

	private ImageView loadingImage;

	private RelativeLayout retryLayout;

	/**
	 * Last created instance, so closeInstance can finish it from another activity; onDestroy
	 * clears it only while it still points to this one, so an older instance's teardown never
	 * drops a newer one.
	 */
	private static Activity activeInstance;

	private MessageDialog messageDialog;

	private WxApiManager wxApiManager;

	/**
	 * True from sending a login request until closeInstance; onResume shows the prompt again while
	 * it stays true.
	 */
	public static boolean loginPending=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall);
		activeInstance=this;
		activityContext=this;
		bindViews();
		
		wxApiManager=new WxApiManager(activityContext);
		
		webCacheDir=new File(getCacheDir(),"WebView");
		
		Intent intent=getIntent();
		String code=null;
		if(null!=intent){
			code=intent.getStringExtra(extraCode);
		}
		// A blank code with no WeChat or no stored login flag shows the prompt and loads no page.
		if (StringUtils.isBlank(code)) {
			if (wxApiManager.isWeChatInstalled() && LoginManager.getInstance().isInitLogin(activityContext)) {
				loadLoginPage("");
				loginPrompt.setVisibility(View.GONE);
			} else {
				loginPrompt.setVisibility(View.VISIBLE);
			}
		} else {
			loadLoginPage(code);
			loginPrompt.setVisibility(View.GONE);
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void loadLoginPage(String code) {
		webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8"); 
        // Page script reaches this activity under the name content to call appLogin; network
        // images stay blocked until MallWebViewClient.onPageFinished lifts the block.
        webView.addJavascriptInterface(this, "content");
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setAppCachePath(webCacheDir.getPath()); 
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        String originalUA=webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(originalUA+" javaletao");
        
        webView.setWebViewClient(new MallWebViewClient(this));
        webView.setWebChromeClient(new MallWebChromeClient(this));
        
        // A non-blank code becomes a query string, e.g. abc gives ?code=abc appended to the login
        // URL.
        if (!StringUtils.isBlank(code)) {
        	code="?code="+code;
		}
        webView.loadUrl("https://www.mall.example/appLogin"+code);
        
        // The overlay is hidden again by onPageFinished or by loadedMessage.
        startLoading();
	}
	
	@JavascriptInterface
	public void appLogin() {
		// called on the WebView's bridge thread: the dialog is made and shown on the UI thread
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showRetryDialog(getString(R.string.retry_login_prompt_message));
			}
		});
	}
	
	/**
	 * Any open dialog is closed first; the new one is not cancelable, so the user must pick
	 * cancel, which finishes, or retry.
	 */
	private void showRetryDialog(String message){
		dismissDialog();
		messageDialog=new MessageDialog(this);
		messageDialog.setTitle(R.string.login_dialog_title);
		messageDialog.setMessage(message);
		messageDialog.setCancelable(false);
		messageDialog.setLeftButtonText(R.string.cancel_button_text);
		messageDialog.setRightButtonText(R.string.retry_button_text);
		messageDialog.setListener(new RetryDialogListener(this));
		messageDialog.show();
	}
	
	/**
	 * Called from WXEntryActivity after a successful login; clearing loginPending keeps the next
	 * instance's onResume from showing the prompt.
	 */
	public static void closeInstance() {
		loginPending=false;
		if(null!=activeInstance){
			activeInstance.finish();
			activeInstance=null;
		}
	}
	
	private void bindViews() {
		webView=findViewById(R.id.webview);
		progressBar=findViewById(R.id.loading_progress);
		loadingView=findViewById(R.id.loading);
		loadingImage=findViewById(R.id.loading_animation);
		errorView=findViewById(R.id.error);
		contentView=findViewById(R.id.content);
		loginPrompt=findViewById(R.id.login_prompt);
		retryLayout=findViewById(R.id.retry_layout);
		findViewById(R.id.retry_button).setOnClickListener(this);
		retryLayout.setOnClickListener(this);
		
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		
		// The background has to be set before getBackground can be cast to the AnimationDrawable
		// that startLoading runs.
		loadingImage.setBackgroundResource(R.drawable.loading_animation);
		loadingAnimation=(AnimationDrawable) loadingImage.getBackground();
	}
	
	private void dismissDialog(){
		if(null!=messageDialog && messageDialog.isShowing()){
			messageDialog.dismiss();
		}
	}
	
	private void showWeixinDialog() {
		dismissDialog();
		messageDialog=new MessageDialog(this);
		messageDialog.setTitle(R.string.login_dialog_title);
		messageDialog.setMessage(R.string.weixin_unavalilable_message);
		messageDialog.setCancelable(false);
		messageDialog.setLeftButtonText(R.string.cancel_button_text);
		messageDialog.setRightButtonText(R.string.download_button_text);
		messageDialog.setListener(new WeixinDownloadListener(this));
		messageDialog.show();
	}
	
	private void startLoading() {
		loadingView.setVisibility(View.VISIBLE);
		loadingAnimation.start();
	}
	
	/**
	 * Back finishes the activity over the error view, otherwise steps back in web history, and
	 * with no history falls to the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (errorView.getVisibility()==View.VISIBLE) {
				finish();
				return true;
			} else if(webView.canGoBack()){
				webView.goBack();
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissDialog();
		// Pending messages are dropped so a late timeout or prompt message never touches views or
		// the WebView after it is destroyed below.
		messageHandler.removeCallbacksAndMessages(null);
		if(activeInstance==this){
			activeInstance=null;
		}
		
	    webView.removeAllViews();
	    webView.destroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Returning with a login still pending, e.g. after leaving WeChat without approving, swaps
		// the content for the prompt again.
		if(loginPending){
			contentView.setVisibility(View.GONE);
			loginPrompt.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.retry_button:
			// Retry reloads the current page; its new page start schedules a fresh timeout.
			webView.reload();
			errorView.setVisibility(View.GONE);
			startLoading();
			break;
		case R.id.retry_layout:
			if (!wxApiManager.isWeChatInstalled()) {
				showWeixinDialog();
			} else {
				// With WeChat present the page area is shown at once through loadedMessage while
				// the login request goes out.
				loginPending=true;
				loginPrompt.setVisibility(View.GONE);
				messageHandler.sendEmptyMessage(loadedMessage);
				wxApiManager.sendLoginRequest();
			}
			break;
		default:
			break;
		}
	}
}
