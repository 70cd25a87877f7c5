// Stand-in for Umeng analytics (com.umeng, not served): records the page events instead of sending them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {
    private static final List<String> EVENTS = new ArrayList<>();

    public static synchronized List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }

    public static synchronized void onPageStart(String page) {
        EVENTS.add("start:" + page);
    }

    public static synchronized void onPageEnd(String page) {
        EVENTS.add("end:" + page);
    }

    public static synchronized void onResume(Context context) {
        EVENTS.add("resume:" + context.getClass().getSimpleName());
    }

    public static synchronized void onPause(Context context) {
        EVENTS.add("pause:" + context.getClass().getSimpleName());
    }
}
