// Stand-in for the WeChat sign-in SDK (not served by any registry here): hands requests to the
// WeChat app on the device by intent, and reads its answer from the intent it starts us with.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public final class WXAPIFactory
{

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String ACTION_REQUEST = "com.tencent.mm.sdk.REQUEST";

    /**
     * checkSignature is ignored in this stub. The WeChat SDK, when it is true, verifies the
     * installed WeChat app's signature before treating it as installed.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature)
    {
        return new IWXAPI()
        {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String id)
            {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req)
            {
                if (!isWXAppInstalled())
                {
                    return false;
                }
                Bundle bundle = new Bundle();
                req.toBundle(bundle);
                Intent intent = new Intent(ACTION_REQUEST).setPackage(WECHAT_PACKAGE).putExtras(bundle);
                intent.putExtra("appId", registeredAppId).putExtra("callerPackage", context.getPackageName());
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean isWXAppInstalled()
            {
                try
                {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e)
                {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler)
            {
                Bundle extras = intent.getExtras();
                if (extras == null || !extras.containsKey(SendAuth.ERR_CODE_KEY))
                {
                    return false;
                }
                handler.onResp(new SendAuth.Resp(extras));
                return true;
            }
        };
    }
}
