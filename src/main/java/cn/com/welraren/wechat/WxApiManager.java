package cn.com.welraren.wechat;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxApiManager
{

    private IWXAPI api;
    /**
     * The same id is passed to both creation and registration, so the two always agree.
     */
    private final String appId = "YOUR_WECHAT_APP_ID";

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
        // A fixed state string, so every login request sends the same value.
        req.state = "wechat_sdk_shopapp_login";
        return api.sendReq(req);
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
