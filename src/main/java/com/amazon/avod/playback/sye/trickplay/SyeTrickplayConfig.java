package com.amazon.avod.playback.sye.trickplay;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.media.framework.config.TimeConfigurationValue;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Server-set limits of the thumbnails cached through the Sye player.
 */
public class SyeTrickplayConfig extends MediaConfigBase {
    private final TimeConfigurationValue mMinImageFidelityThreshold =
            newTimeConfigurationValue("syeTrickplay_minImageFidelityThresholdMillis", TimeSpan.fromSeconds(2), TimeUnit.MILLISECONDS);
    private final TimeConfigurationValue mDurationSafetyThreshold =
            newTimeConfigurationValue("syeTrickplay_durationSafetyThresholdMillis", TimeSpan.fromSeconds(60), TimeUnit.MILLISECONDS);
    private final TimeConfigurationValue mMaxDuration =
            newTimeConfigurationValue("syeTrickplay_maxDurationMillis", TimeSpan.fromHours(4), TimeUnit.MILLISECONDS);

    private static final class SingletonHolder {
        private static final SyeTrickplayConfig INSTANCE = new SyeTrickplayConfig();
    }

    @Nonnull
    public static SyeTrickplayConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SyeTrickplayConfig() {
    }

    /**
     * @return the least time between two thumbnails worth showing apart.
     */
    @Nonnull
    public TimeSpan getMinImageFidelityThreshold() {
        return mMinImageFidelityThreshold.getValue();
    }

    /**
     * @return the margin added to the stream's duration when caching its thumbnails.
     */
    @Nonnull
    public TimeSpan getDurationSafetyThreshold() {
        return mDurationSafetyThreshold.getValue();
    }

    /**
     * @return the longest stretch of thumbnails cached.
     */
    @Nonnull
    public TimeSpan getMaxDuration() {
        return mMaxDuration.getValue();
    }
}
