// Stand-in for the WeChat sign-in SDK (not served by any registry here): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq
{

    // Writes the request's fields into the extras of the intent that carries it to WeChat.
    public abstract void toBundle(Bundle bundle);
}
