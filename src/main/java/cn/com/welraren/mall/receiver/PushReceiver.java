/*
 * Logs each broadcast with a readable dump of its extras, then picks a branch by comparing the
 * action with constants of f. Most branches only log one extra; the f.g branch starts MallActivity
 * carrying all received extras. formatExtras builds the dump, choosing how to read each key by the
 * f constant it matches.
 */
package cn.com.welraren.mall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.welraren.mall.ui.MallActivity;
import cn.jpush.android.b.f;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver
{
    private static final String TAG = PushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));

        if (f.b_3.equals(intent.getAction()))
        {
            String regId = bundle.getString(f.l_2);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (f.e.equals(intent.getAction()))
        {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(f.t));

        } else if (f.f.equals(intent.getAction()))
        {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt gives 0 when the key is absent, so a missing ID logs as 0.
            int notificationId = bundle.getInt(f.x);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

        } else if (f.g.equals(intent.getAction()))
        {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            // reopen the mall activity with the notification extras
            Intent i = new Intent(context, MallActivity.class);
            i.putExtras(bundle);
            // NEW_TASK is needed to start an activity from a receiver's Context; CLEAR_TOP closes
            // any activities stacked above an existing MallActivity in its task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);

        } else if (f.E.equals(intent.getAction()))
        {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(f.w));

        } else if (f.a.equals(intent.getAction()))
        {
            boolean connected = intent.getBooleanExtra(f.k, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else
        {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds one newline-prefixed line per key, so an empty bundle gives an empty string. f.x
     * reads as an int, f.k as a boolean, f.w is parsed as a JSON object and expanded per member:
     * {"a":"1","b":2} adds [a - 1] and [b - 2], optString turning the number into text.
     */
    private static String formatExtras(Bundle bundle)
    {

        StringBuilder sb = new StringBuilder();
        Set<String> keys = bundle.keySet();

        for (String key : keys)
        {
            if (key.equals(f.x))
            {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(f.k))
            {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(f.w))
            {
                // An empty f.w string adds no line, only an info log.
                if (bundle.getString(f.w).isEmpty())
                {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try
                {
                    // Parsing fails before any member is appended, so bad JSON adds nothing for
                    // this key.
                    JSONObject json = new JSONObject(bundle.getString(f.w));
                    Iterator<String> it = json.keys();
                    while (it.hasNext())
                    {
                        String memberKey = it.next();
                        String memberValue = json.optString(memberKey);
                        sb.append("\nkey:" + key + ", value: [" + memberKey + " - " + memberValue + "]");
                    }
                } catch (JSONException e)
                {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else
            {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
