package cn.com.welraren.wechat;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

public class WxApiManager
{

    private IWXAPI api;
    /**
     * The same id is passed to both creation and registration, so the two always agree.
     */
    private final String appId = "YOUR_WECHAT_APP_ID";

    private final String prefsName = "wechat";
    private final String stateKey = "login_state";

    private Context context;

    public WxApiManager(Context ctx)
    {
        context = ctx;
        // One api per manager, created and registered once; the other methods reuse it.
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    // send login request
    public boolean sendLoginRequest()
    {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A new random state for each login request; WeChat's answer must bring it back (isLoginState).
        req.state = UUID.randomUUID().toString();
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(stateKey, req.state).commit();
        return api.sendReq(req);
    }

    // true only for the state of the latest login request; checking it uses it up
    public boolean isLoginState(String state)
    {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String sent = prefs.getString(stateKey, null);
        prefs.edit().remove(stateKey).commit();
        return sent != null && sent.equals(state);
    }

    public boolean isWeChatInstalled()
    {
        return api.isWXAppInstalled();
    }

    public IWXAPI getApi()
    {
        return api;
    }
}
