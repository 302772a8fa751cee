package com.amazon.avod.playback.config;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;

import javax.annotation.Nonnull;

/**
 * Settings that override what a playback would otherwise use, for trying out players by hand.
 */
public class PlaybackDebugOverride extends MediaConfigBase {
    /**
     * A negative value means no override.
     */
    private final ConfigurationValue<Long> mLiveEventDurationOverrideMillis =
            newLongConfigValue("playbackDebugOverride_liveEventDurationMillis", -1);

    private static final class SingletonHolder {
        static final PlaybackDebugOverride INSTANCE = new PlaybackDebugOverride();
    }

    @Nonnull
    public static PlaybackDebugOverride getInstance() {
        return SingletonHolder.INSTANCE;
    }

    PlaybackDebugOverride() {
    }

    /**
     * @return the duration live events are to report, or a negative value when it isn't overridden.
     */
    public long getLiveEventDurationOverrideMillis() {
        return mLiveEventDurationOverrideMillis.getValue();
    }
}
