/*
 * Declares three configuration values for session retrieval through ServerConfigBase and offers
 * typed getters and setters for them. The cached session id and the last-updated time are INTERNAL
 * values with defaults of null and -1. The sync interval is a SERVER value that defaults to one
 * day, or 86,400,000 ms. getInstance shares a single lazily created instance.
 */
package com.amazon.avod.session;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;
import amazon.android.config.ServerConfigBase;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Contains the config values for Session retrieval
 */
public class SessionConfig extends ServerConfigBase {
    private ConfigurationValue<String> mCachedSessionId;
    private ConfigurationValue<Long> mSessionIdSyncIntervalMs;
    private ConfigurationValue<Long> mLastUpdatedTimeMs;

    private static class SingletonHolder {
        public static final SessionConfig INSTANCE = new SessionConfig();
    }

    @Nonnull
    public static SessionConfig getInstance() {
        return SessionConfig.SingletonHolder.INSTANCE;
    }

    SessionConfig() {

        mCachedSessionId = newStringConfigValue("CachedSessionId",
                null,
                ConfigType.INTERNAL);
        mSessionIdSyncIntervalMs = newLongConfigValue("SessionIdSyncIntervalMs",
                TimeUnit.DAYS.toMillis(1),
                ConfigType.SERVER);
        // Reads as -1 until setLastUpdatedTimeMs stores a time.
        mLastUpdatedTimeMs = newLongConfigValue("SessionIdLastUpdatedTimeMs",
                (long) -1,
                ConfigType.INTERNAL);
    }

    @Nullable
    public String getCachedSessionId() {
        return mCachedSessionId.getValue();
    }

    /**
     * Accepts null, which matches the default of a fresh config.
     */
    public void setCachedSessionId(@Nullable final String sessionId) {
        mCachedSessionId.updateValue(sessionId);
    }

    public long getSessionIdSyncIntervalMs() {
        // The stored Long is unboxed to a primitive long on return.
        return mSessionIdSyncIntervalMs.getValue();
    }

    public void setLastUpdatedTimeMs(final long timeMs) {
        mLastUpdatedTimeMs.updateValue(timeMs);
    }

    public long getLastUpdatedTimeMs() {
        return mLastUpdatedTimeMs.getValue();
    }
}
