package com.amazon.avod.content.event;

import com.google.common.base.MoreObjects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Posted when a live stream has to be restarted: at a key rotation (from the given time), or when
 * it moves to another origin (from the URL set it played to a new one, under a failover rule).
 */
public class LiveStreamingRestartEvent {
    /**
     * Why the live stream restarts.
     */
    public enum RestartType {
        KEY_ROTATION,
        ORIGIN_SWITCH
    }

    private final RestartType mRestartType;
    private final String mContentUrlSetId;
    private final String mCdn;
    private final long mRestartTimeMillis;
    private final boolean mIsManifestRefreshNeeded;
    private final String mFailoverRuleId;
    private final String mFailoverReason;
    private final String mOldUrlSetId;

    private LiveStreamingRestartEvent(@Nonnull final RestartType restartType, @Nullable final String contentUrlSetId,
            @Nullable final String cdn, final long restartTimeMillis, final boolean isManifestRefreshNeeded,
            @Nullable final String failoverRuleId, @Nullable final String failoverReason,
            @Nullable final String oldUrlSetId) {
        mRestartType = restartType;
        mContentUrlSetId = contentUrlSetId;
        mCdn = cdn;
        mRestartTimeMillis = restartTimeMillis;
        mIsManifestRefreshNeeded = isManifestRefreshNeeded;
        mFailoverRuleId = failoverRuleId;
        mFailoverReason = failoverReason;
        mOldUrlSetId = oldUrlSetId;
    }

    /**
     * A restart at a key rotation: playback starts again from the given time, on the same URL set.
     */
    @Nonnull
    public static LiveStreamingRestartEvent newKeyRotationEvent(final long restartTimeMillis) {
        return new LiveStreamingRestartEvent(RestartType.KEY_ROTATION, null, null, restartTimeMillis, true, null, null,
                null);
    }

    /**
     * A restart on another origin: from the URL set oldUrlSetId to contentUrlSetId.
     */
    @Nonnull
    public static LiveStreamingRestartEvent newOriginSwitchEvent(@Nullable final String contentUrlSetId,
            @Nullable final String cdn, final long restartTimeMillis, final boolean isManifestRefreshNeeded,
            @Nullable final String failoverRuleId, @Nullable final String failoverReason,
            @Nullable final String oldUrlSetId) {
        return new LiveStreamingRestartEvent(RestartType.ORIGIN_SWITCH, contentUrlSetId, cdn, restartTimeMillis,
                isManifestRefreshNeeded, failoverRuleId, failoverReason, oldUrlSetId);
    }

    @Nullable
    public String getContentUrlSetId() {
        return mContentUrlSetId;
    }

    @Nullable
    public String getOldUrlSetId() {
        return mOldUrlSetId;
    }

    @Nullable
    public String getFailoverRuleId() {
        return mFailoverRuleId;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("restartType", mRestartType)
                .add("contentUrlSetId", mContentUrlSetId)
                .add("cdn", mCdn)
                .add("restartTimeMillis", mRestartTimeMillis)
                .add("isManifestRefreshNeeded", mIsManifestRefreshNeeded)
                .add("failoverRuleId", mFailoverRuleId)
                .add("failoverReason", mFailoverReason)
                .add("oldUrlSetId", mOldUrlSetId)
                .toString();
    }
}
