/*
 * Handles every broadcast exactly as BaseBroadcastReceiver does, by delegating the whole call.
 */
package cn.com.welraren.mall.receiver;

import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BaseBroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);
    }
}
