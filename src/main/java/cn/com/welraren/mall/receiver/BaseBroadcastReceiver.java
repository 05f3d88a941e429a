/*
 * Receives any broadcast it is registered for and hands only the context to f.a, ignoring the
 * intent.
 */
package cn.com.welraren.mall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.b.f;

public class BaseBroadcastReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        f.a(context);
    }

}
