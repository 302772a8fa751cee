/*
 * Holds the trickplay image downloader's settings as configuration values under the
 * "imageDownloader_" key prefix, each with a built-in default. It exposes them through one lazily
 * built shared instance. Getters call getValue each time instead of caching the result, and the
 * granularity list is parsed and sorted again on every call. The screen width comes from the
 * Context that is passed in, not from configuration.
 */
package com.amazon.avod.content.image;

import android.content.Context;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.media.framework.config.TimeConfigurationValue;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Server settings of the trickplay image downloads.
 */
public class ImageDownloaderConfig extends MediaConfigBase {
    private static final String PREFIX = "imageDownloader_";

    /**
     * Defaults: 10 seconds for a download, 2 seconds between retries and 100 milliseconds per
     * tick.
     */
    private final TimeConfigurationValue mImageDownloadTimeout =
            newTimeConfigurationValue(PREFIX + "downloadTimeoutMillis", TimeSpan.fromSeconds(10), TimeUnit.MILLISECONDS);
    private final TimeConfigurationValue mImageDownloadRetryDelay =
            newTimeConfigurationValue(PREFIX + "retryDelayMillis", TimeSpan.fromSeconds(2), TimeUnit.MILLISECONDS);
    private final TimeConfigurationValue mImageDownloadTickInterval =
            newTimeConfigurationValue(PREFIX + "tickIntervalMillis", TimeSpan.fromMilliseconds(100), TimeUnit.MILLISECONDS);
    private final ConfigurationValue<Long> mMaxImageCacheSizeMB = newLongConfigValue(PREFIX + "maxCacheSizeMB", 50);
    private final ConfigurationValue<Float> mMinPercentageRequiredToShowThumbnails =
            newFloatConfigValue(PREFIX + "minSuccessRateToShowThumbnails", 0.5f);
    /**
     * Semicolon-separated whole seconds; the default lists 60 and 10.
     */
    private final ConfigurationValue<List<String>> mImageDownloadGranularitiesInSeconds =
            newSemicolonDelimitedStringListConfigurationValue(PREFIX + "downloadGranularitiesSeconds", "60", "10");
    private final ConfigurationValue<Boolean> mIsMultiPeriodSupported = newBooleanConfigValue(PREFIX + "multiPeriodSupported", false);
    /**
     * Unlike the millisecond values above, this one is keyed and passed in seconds; the default is
     * 300 seconds.
     */
    private final TimeConfigurationValue mDurationThresholdForCurrentTierMultipass =
            newTimeConfigurationValue(PREFIX + "currentTierMultipassThresholdSeconds", TimeSpan.fromSeconds(300), TimeUnit.SECONDS);

    public static ImageDownloaderConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that happen only once, even across threads.
     */
    private static final class SingletonHolder {
        private static final ImageDownloaderConfig INSTANCE = new ImageDownloaderConfig();
    }

    @Nonnull
    public TimeSpan getImageDownloadTimeout() {
        return mImageDownloadTimeout.getValue();
    }

    @Nonnull
    public TimeSpan getImageDownloadRetryDelay() {
        return mImageDownloadRetryDelay.getValue();
    }

    @Nonnull
    public TimeSpan getImageDownloadTickInterval() {
        return mImageDownloadTickInterval.getValue();
    }

    public long getMaxImageCacheSizeMB() {
        return mMaxImageCacheSizeMB.getValue();
    }

    /**
     * @return the widest images worth downloading: the width of the screen, in pixels.
     */
    public int getImageHorizontalResolution(@Nonnull final Context context) {
        // widthPixels follows the current orientation, so a rotated screen yields a different
        // width.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public float getMinPercentageRequiredToShowThumbnails() {
        return mMinPercentageRequiredToShowThumbnails.getValue();
    }

    /**
     * @return the granularities, coarsest first, so that the last is the finest.
     */
    @Nonnull
    public List<Integer> getSortedImageDownloadGranularitiesInSeconds() {
        final List<Integer> granularities = new ArrayList<>();
        for (final String granularity : mImageDownloadGranularitiesInSeconds.getValue()) {
            // trim allows spaces around the semicolons, as in "60; 10". Any entry that is not an
            // int throws NumberFormatException from this getter.
            granularities.add(Integer.parseInt(granularity.trim()));
        }
        // Sorts in descending order: "10;60;30" gives [60, 30, 10]. sortedCopy returns a new list
        // and keeps duplicates.
        return Ordering.natural().reverse().sortedCopy(granularities);
    }

    public boolean isMultiPeriodSupported() {
        return mIsMultiPeriodSupported.getValue();
    }

    @Nonnull
    public TimeSpan getDurationThresholdForCurrentTierMultipass() {
        return mDurationThresholdForCurrentTierMultipass.getValue();
    }
}
