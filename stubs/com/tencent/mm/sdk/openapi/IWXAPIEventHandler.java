// Stand-in for the WeChat sign-in SDK (not served by any registry here): receives WeChat's calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler
{
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
