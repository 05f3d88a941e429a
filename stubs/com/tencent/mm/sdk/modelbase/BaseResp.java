// Stand-in for the WeChat sign-in SDK (not served by any registry here): WeChat's answer.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp
{

    // 0 when the user agreed; any other value is a refusal, a cancel or an error.
    public int errCode;
}
