// Stand-in for the push service SDK's entry point (no push server can be had here): the actions
// and extras of its broadcasts, with values of this stand-in's own, and the start of the module.
package cn.jpush.android.b;

import android.content.Context;
import android.util.Log;

public class f
{

    public static final String a = "push.intent.CONNECTION";
    public static final String b_3 = "push.intent.REGISTRATION";
    public static final String e = "push.intent.MESSAGE_RECEIVED";
    public static final String f = "push.intent.NOTIFICATION_RECEIVED";
    public static final String g = "push.intent.NOTIFICATION_OPENED";
    public static final String E = "push.intent.RICH_PUSH_CALLBACK";

    public static final String k = "push.extra.CONNECTION_STATE";
    public static final String l_2 = "push.extra.REGISTRATION_ID";
    public static final String t = "push.extra.MESSAGE";
    public static final String w = "push.extra.EXTRA";
    public static final String x = "push.extra.NOTIFICATION_ID";

    private static Context context;

    // Starts the push module for the app that the context belongs to.
    public static void a(Context ctx)
    {
        context = ctx.getApplicationContext();
        Log.i("push", "push started for " + context.getPackageName());
    }
}
