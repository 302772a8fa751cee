package com.amazon.avod.config;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

/**
 * Debug settings of the framework that a tester turns on.
 */
public class FrameworkDebugConfig extends ConfigBase {
    private static final String NAMESPACE = "FrameworkDebugConfig";

    private final ConfigurationValue<Boolean> mIsNetworkCallDebuggingEnabled;

    private FrameworkDebugConfig() {
        super(NAMESPACE);

        mIsNetworkCallDebuggingEnabled = newBooleanConfigValue("isNetworkCallDebuggingEnabled", false, ConfigType.INTERNAL);
    }

    public static FrameworkDebugConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * @return whether the metrics of each network call are logged as it completes.
     */
    public boolean isNetworkCallDebuggingEnabled() {
        return mIsNetworkCallDebuggingEnabled.getValue();
    }

    private static final class SingletonHolder {
        public static final FrameworkDebugConfig INSTANCE = new FrameworkDebugConfig();
    }
}
