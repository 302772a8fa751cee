package com.amazon.avod.perf;

import com.amazon.avod.annotate.OnlyForTesting;
import com.amazon.avod.util.DLog;

/**
 * Network call debugging, which a tester turns on: set up once as the service client starts.
 */
public class MetricsDebugger {
    private static volatile MetricsDebugger sInstance = new MetricsDebugger();

    MetricsDebugger() {
    }

    public static MetricsDebugger getInstance() {
        return sInstance;
    }

    @OnlyForTesting
    public static void resetInstance() {
        sInstance = new MetricsDebugger();
    }

    public void initialize(final boolean isEnabled) {
        DLog.logf("MetricsDebugger: network call debugging %s", isEnabled ? "enabled" : "disabled");
    }
}
