/*
 * Receives the WeChat SDK's callback after a login request: handleIntent in onCreate passes the
 * launching intent to the SDK, which calls back onReq or onResp on this object. A successful
 * response with an accepted state starts a fresh MallActivity carrying the code, after closing the
 * one waiting for the login; any other response just finishes.
 */
package cn.com.welraren.mall.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.welraren.mall.LoginManager;
import cn.com.welraren.mall.R;
import cn.com.welraren.mall.ui.BaseActivity;
import cn.com.welraren.mall.ui.MallActivity;
import cn.com.welraren.wechat.StringUtils;
import cn.com.welraren.wechat.WxApiManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	private Context context;

	private WxApiManager wxApiManager;

	private View contentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_entry);
		
		context=this;
		wxApiManager=new WxApiManager(context);
		wxApiManager.getApi().handleIntent(getIntent(), this);
		contentView=findViewById(R.id.content);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		SendAuth.Resp resp=new SendAuth.Resp(bundle);
		//获取微信Code
		if (0==resp.errCode && wxApiManager.isLoginState(resp.state)) {
			String code=resp.code;
			// The stored flag lets MallActivity.onCreate load the page on later launches without
			// the prompt, as long as WeChat is installed.
			if (!StringUtils.isBlank(code)) {
				LoginManager.getInstance().setInitLogin(context, true);
			}
			if (MallActivity.loginPending) {
				MallActivity.closeInstance();
			}
			Intent mallIntent=new Intent(this, MallActivity.class);
			mallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A blank code still reaches MallActivity, which then treats the start as having no
			// code.
			mallIntent.putExtra(MallActivity.extraCode, code);
			startActivity(mallIntent);
			finish();
		} else {
			//没有正确的返回微码，退出。
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
