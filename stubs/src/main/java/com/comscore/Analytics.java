// Stand-in for the audience-measurement SDK's entry point (com.comscore:android-analytics, not served here): takes its configuration and foreground changes, sends nothing.
package com.comscore;

import android.content.Context;

public final class Analytics {
    private static final Configuration configuration = new Configuration();

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static synchronized void start(Context context) {
    }

    public static synchronized void notifyEnterForeground() {
    }

    public static synchronized void notifyExitForeground() {
    }
}
