/*
 * Stores and reads one boolean flag, key init_login in the private preferences file config,
 * through a shared instance that getInstance creates on its first call.
 */
package cn.com.welraren.mall;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginManager
{

    private static volatile LoginManager instance;

    private final String prefsName = "config";
    private final String initLoginKey = "init_login";

    public LoginManager()
    {

    }

    public synchronized static LoginManager getInstance()
    {
        if (instance == null)
        {
            instance = new LoginManager();
        }
        return instance;
    }

    public synchronized void setInitLogin(Context context, boolean initLogin)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(initLoginKey, initLogin);
        // commit writes synchronously before returning, so an isInitLogin call made right after
        // sees the new value.
        editor.commit();
    }

    // is init login or not
    public synchronized boolean isInitLogin(Context context)
    {
        // Reads false until setInitLogin has stored a value.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(initLoginKey, false);
    }
}
