// Stand-in for the page-view analytics SDK (no analytics service can be had here): logs each page
// view and the time spent on it.
package com.a.a;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class b
{

    private static final Map<String, Long> starts = new HashMap<String, Long>();

    // A page view of url begins.
    public static void a(String url)
    {
        starts.put(url, SystemClock.uptimeMillis());
    }

    // The page view of url is complete.
    public static void b(String url)
    {
        Long start = starts.remove(url);
        long spent = start == null ? 0 : SystemClock.uptimeMillis() - start;
        Log.i("analytics", "page " + url + " viewed, " + spent + " ms");
    }
}
