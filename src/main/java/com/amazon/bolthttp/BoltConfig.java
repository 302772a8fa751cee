package com.amazon.bolthttp;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.net.Proxy;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Settings of a {@link BoltHttpClient}: its threads, its logging, the system services it checks
 * the network with and the proxy it connects through.
 */
public final class BoltConfig {
    /**
     * How much the client logs.
     */
    public enum LoggingLevel {
        STANDARD
    }

    /**
     * Creates the threads the client runs its work on.
     */
    public interface ThreadingModel {
        @Nonnull
        Thread newThread(@Nonnull Runnable runnable, @Nonnull String name);
    }

    private final ThreadingModel mThreadingModel;
    private final LoggingLevel mLoggingLevel;
    private final String mLogTag;
    private final ConnectivityManager mConnectivityManager;
    private final WifiManager mWifiManager;
    private final Proxy mProxy;

    private BoltConfig(@Nonnull final Builder builder) {
        mThreadingModel = builder.mThreadingModel;
        mLoggingLevel = builder.mLoggingLevel;
        mLogTag = builder.mLogTag;
        mConnectivityManager = builder.mConnectivityManager;
        mWifiManager = builder.mWifiManager;
        mProxy = builder.mProxy;
    }

    @Nonnull
    public static Builder builder() {
        return new Builder();
    }

    @Nonnull
    public ThreadingModel getThreadingModel() {
        return mThreadingModel;
    }

    @Nonnull
    public LoggingLevel getLoggingLevel() {
        return mLoggingLevel;
    }

    @Nonnull
    public String getLogTag() {
        return mLogTag;
    }

    /**
     * @return the service to wait for a connected network with, or null to not wait
     */
    @Nullable
    public ConnectivityManager getConnectivityManager() {
        return mConnectivityManager;
    }

    /**
     * @return the service to hold a Wi-Fi lock with during requests, or null to hold none
     */
    @Nullable
    public WifiManager getWifiManager() {
        return mWifiManager;
    }

    /**
     * @return the proxy to connect through, or null to connect directly
     */
    @Nullable
    public Proxy getProxy() {
        return mProxy;
    }

    public static final class Builder {
        private ThreadingModel mThreadingModel = new ThreadingModel() {
            @Nonnull
            @Override
            public Thread newThread(@Nonnull final Runnable runnable, @Nonnull final String name) {
                return new Thread(runnable, name);
            }
        };
        private LoggingLevel mLoggingLevel = LoggingLevel.STANDARD;
        private String mLogTag = "BoltHttp";
        private ConnectivityManager mConnectivityManager;
        private WifiManager mWifiManager;
        private Proxy mProxy;

        private Builder() {
        }

        @Nonnull
        public Builder setThreadingModel(@Nonnull final ThreadingModel threadingModel) {
            mThreadingModel = checkNotNull(threadingModel, "threadingModel");
            return this;
        }

        @Nonnull
        public Builder setLoggingLevel(@Nonnull final LoggingLevel loggingLevel) {
            mLoggingLevel = checkNotNull(loggingLevel, "loggingLevel");
            return this;
        }

        @Nonnull
        public Builder setLogTag(@Nonnull final String logTag) {
            mLogTag = checkNotNull(logTag, "logTag");
            return this;
        }

        @Nonnull
        public Builder setConnectivityManager(@Nullable final ConnectivityManager connectivityManager) {
            mConnectivityManager = connectivityManager;
            return this;
        }

        @Nonnull
        public Builder setWifiManager(@Nullable final WifiManager wifiManager) {
            mWifiManager = wifiManager;
            return this;
        }

        @Nonnull
        public Builder setProxy(@Nullable final Proxy proxy) {
            mProxy = proxy;
            return this;
        }

        @Nonnull
        public BoltConfig build() {
            return new BoltConfig(this);
        }
    }
}
