// Stand-in for Umeng analytics (com.umeng, not served): writes the page events to the log instead of sending them.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String page) {
        Log.d(TAG, "start:" + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "end:" + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause:" + context.getClass().getSimpleName());
    }
}
