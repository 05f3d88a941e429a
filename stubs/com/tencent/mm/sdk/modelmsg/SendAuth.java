// Stand-in for the WeChat sign-in SDK (not served by any registry here): the sign-in request and
// its answer, carried as intent extras under this stand-in's own keys.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth
{

    public static final String ERR_CODE_KEY = "errCode";
    public static final String CODE_KEY = "code";

    public static class Req extends BaseReq
    {
        public String scope;
        public String state;

        @Override
        public void toBundle(Bundle bundle)
        {
            bundle.putString("scope", scope);
            bundle.putString("state", state);
        }
    }

    public static class Resp extends BaseResp
    {
        public String code;
        public String state;

        public Resp(Bundle bundle)
        {
            errCode = bundle.getInt(ERR_CODE_KEY);
            code = bundle.getString(CODE_KEY);
            state = bundle.getString("state");
        }
    }
}
