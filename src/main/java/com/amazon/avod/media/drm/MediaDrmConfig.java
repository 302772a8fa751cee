/*
 * Holds five boolean MediaDrm settings in one lazily built instance. Each getter reads its
 * configuration value on every call, so callers see the current setting rather than one fixed when
 * the object was built.
 */
package com.amazon.avod.media.drm;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;

import javax.annotation.Nonnull;

/**
 * A singleton with the settings of the MediaDrm session: whether background licensing gets its
 * own session, challenge replay, and what MediaDrm does at start.
 */
public class MediaDrmConfig extends MediaConfigBase {
    private final ConfigurationValue<Boolean> mIsMediaDrmMultiSessionEnabled =
            newBooleanConfigValue("mediaDrm_isMultiSessionEnabled", false);
    private final ConfigurationValue<Boolean> mIsMediaDrmChallengeReplayEnabled =
            newBooleanConfigValue("mediaDrm_isChallengeReplayEnabled", false);
    /**
     * This is the only setting here that defaults to true; the other four default to false.
     */
    private final ConfigurationValue<Boolean> mMediaDrmReturnNullRightsForIAE =
            newBooleanConfigValue("mediaDrm_returnNullRightsForIllegalArgumentException", true);
    private final ConfigurationValue<Boolean> mShouldPreLoadMediaDrmOnStartup =
            newBooleanConfigValue("mediaDrm_shouldPreLoadOnStartup", false);
    private final ConfigurationValue<Boolean> mShouldGenerateCryptoInfoForClearSamples =
            newBooleanConfigValue("mediaDrm_shouldGenerateCryptoInfoForClearSamples", false);

    /**
     * The constructor is private so the holder's INSTANCE is the single object, and getInstance is
     * the way in.
     */
    private MediaDrmConfig() {
    }

    @Nonnull
    public static MediaDrmConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isMediaDrmMultiSessionEnabled() {
        return mIsMediaDrmMultiSessionEnabled.getValue();
    }

    public boolean isMediaDrmChallengeReplayEnabled() {
        return mIsMediaDrmChallengeReplayEnabled.getValue();
    }

    public boolean getMediaDrmReturnNullRightsForIAE() {
        return mMediaDrmReturnNullRightsForIAE.getValue();
    }

    public boolean shouldPreLoadMediaDrmOnStartup() {
        return mShouldPreLoadMediaDrmOnStartup.getValue();
    }

    public boolean shouldGenerateCryptoInfoForClearSamples() {
        return mShouldGenerateCryptoInfoForClearSamples.getValue();
    }

    /**
     * Holder idiom: INSTANCE is created only when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once, even across threads.
     */
    private static final class SingletonHolder {
        private static final MediaDrmConfig INSTANCE = new MediaDrmConfig();
    }
}
