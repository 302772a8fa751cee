package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.playback.PlaybackZoomLevel;
import com.google.common.base.Strings;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * PlaybackZoomConfig is a class to control video zoom behavior during playback.
 * By default, the default zoom level will be native and persistent zoom value will be saved based on user
 * previous selection.
 */
public class PlaybackZoomConfig extends ConfigBase {

    /**
     * Get instance of  {@link PlaybackZoomConfig}.
     */
    public static PlaybackZoomConfig getInstance() {
        // The holder class defers construction until the first call, and class initialization
        // makes it thread-safe.
        return SingletonHolder.INSTANCE;
    }

    /** Static singleton instance holder class. */
    private static final class SingletonHolder {
        /** The singleton instance. */
        private static final PlaybackZoomConfig INSTANCE = new PlaybackZoomConfig();
    }

    /** The default zoom level name. */
    private final ConfigurationValue<String> mDefaultPlaybackZoomLevel;

    /** Indicates whether persistent zoom feature is enabled. */
    private final ConfigurationValue<Boolean> mPersistentZoomEnabled;

    /** Indicates whether zoom feature is available for video player. */
    private final ConfigurationValue<Boolean> mEnableZoomFeature;

    /** The persistent zoom level name saved. */
    private ConfigurationValue<String> mPersistentPlaybackZoomLevel;

    /** Indicates whether invisible zoom has a non-zero size. */
    private final ConfigurationValue<Boolean> mInvisibleZoomHasNonZeroSize;


    /**
     * Creates a new playback config.
     */
    PlaybackZoomConfig() {
        // Every value below is registered under this namespace.
        super("com.amazon.avod.media.framework.config");
        // The stored value is a name, resolved through PlaybackZoomLevel.getZoomLevelFromName
        // whenever it is read.
        mDefaultPlaybackZoomLevel = newStringConfigValue("playback_defaultZoomLevel", "NATIVE", ConfigType.SERVER);
        mPersistentZoomEnabled = newBooleanConfigValue("playback_persistentZoomEnabled", false, ConfigType.SERVER);
        mEnableZoomFeature = newBooleanConfigValue("playback_enableZoomFeature", true, ConfigType.SERVER);
        // Unlike the other values this one is INTERNAL and is written by
        // setPersistentPlaybackZoomLevel. The empty default means no saved selection, and
        // getPlaybackZoomLevel then falls back to the default level.
        mPersistentPlaybackZoomLevel = newStringConfigValue("playback_persistentZoomLevel", "", ConfigType.INTERNAL);
        mInvisibleZoomHasNonZeroSize = newBooleanConfigValue("playback_invisibleZoomHasNonZeroSize", true, ConfigType.SERVER);
    }

    /**
     *  Get the zoom level for video playback.
     */
    @Nonnull
    public PlaybackZoomLevel getPlaybackZoomLevel() {
        // When either zoom feature or persistent zoom feature is disabled, or persistent zoom value is not set,
        // use default zoom level; otherwise, use persistent zoom level.
        if (isZoomFeatureEnabled() && isPersistentZoomEnabled() && !Strings.isNullOrEmpty(mPersistentPlaybackZoomLevel.getValue())) {
            return getPersistentPlaybackZoomLevel();
        } else {
            return getDefaultPlaybackZoomLevel();
        }
    }

    /**
     * Whether persistent zoom feature is enabled.
     */
    public boolean isPersistentZoomEnabled() {
        return mPersistentZoomEnabled.getValue();
    }

    /**
     * Whether zoom feature is enabled.
     */
    public boolean isZoomFeatureEnabled() {
        return mEnableZoomFeature.getValue();
    }

    /**
     * Get persistent zoom level enum saved.
     */
    @Nonnull
    public PlaybackZoomLevel getPersistentPlaybackZoomLevel() {
        // This skips the feature-flag and empty-name checks in getPlaybackZoomLevel. The raw saved
        // name, even an empty one, goes straight to getZoomLevelFromName.
        return PlaybackZoomLevel.getZoomLevelFromName(mPersistentPlaybackZoomLevel.getValue());
    }

    /**
     * Get default zoom level enum.
     */
    @Nonnull
    public PlaybackZoomLevel getDefaultPlaybackZoomLevel() {
        return PlaybackZoomLevel.getZoomLevelFromName(mDefaultPlaybackZoomLevel.getValue());
    }

    /**
     * Update persistent zoom level name to config.
     */
    public void setPersistentPlaybackZoomLevel(@Nullable final String playbackZoomName) {
        // Writing an empty name makes getPlaybackZoomLevel fall back to the default level again.
        mPersistentPlaybackZoomLevel.updateValueString(playbackZoomName);
    }
    /**
     * Get whether invisible zoom has non-zero size
     */
    public boolean doesInvisibleZoomHaveNonZeroSize() {
        return mInvisibleZoomHasNonZeroSize.getValue();
    }
}
