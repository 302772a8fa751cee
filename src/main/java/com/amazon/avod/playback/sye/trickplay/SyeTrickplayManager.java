/*
 * Supplies trickplay thumbnails from the Sye player. startCaching reads the current Sye domain and
 * asks the player to cache thumbnails for a window that begins at the stream's start UTC time. The
 * window's length is the stream duration plus a safety margin, capped at a maximum.
 * getImageAtTimeCode fetches a single thumbnail from the player and wraps its bitmap in a drawable
 * using the activity's resources, stamped with the thumbnail's server UTC time. The public
 * constructor takes its thresholds from the SyeTrickplayConfig singleton, while the
 * package-private one accepts them directly. Domain values are read when caching starts, not at
 * construction.
 */
package com.amazon.avod.playback.sye.trickplay;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import com.amazon.avod.content.image.DrawableTrickplayImage;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.sye.SyeDomainVendingMachine;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.valvovik.sye.syeClient.ISyePlayer;
import com.valvovik.sye.syeClient.timeshift.ISyeThumbnail;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SyeTrickplayManager implements TrickplayManager {

    @Nonnull
    private final ISyePlayer mSyePlayer;

    @Nonnull
    private final SyeDomainVendingMachine mSyeDomainVendingMachine;

    /**
     * The value is held in milliseconds; the public constructor narrows it from a TimeSpan with an
     * int cast.
     */
    private final int mMinImageFidelityThresholdMillis;

    @Nonnull
    private final TimeSpan mDurationSafetyThreshold;

    @Nonnull
    private final TimeSpan mMaxCacheDuration;

    @Nonnull
    private final Activity mActivity;

    public SyeTrickplayManager(@Nonnull final Activity playbackActivity,
                               @Nonnull final ISyePlayer syePlayer,
                               @Nonnull final SyeDomainVendingMachine syeDomainVendingMachine) {
        // Each threshold is read from the config singleton at construction, so later config
        // changes do not affect this instance.
        this(playbackActivity,
                syePlayer,
                syeDomainVendingMachine,
                (int)SyeTrickplayConfig.getInstance().getMinImageFidelityThreshold().getTotalMilliseconds(),
                SyeTrickplayConfig.getInstance().getDurationSafetyThreshold(),
                SyeTrickplayConfig.getInstance().getMaxDuration());
    }

    /**
     * Package-private so the thresholds can be given directly instead of read from config.
     */
    SyeTrickplayManager(@Nonnull final Activity playbackActivity,
                        @Nonnull final ISyePlayer syePlayer,
                        @Nonnull final SyeDomainVendingMachine syeDomainVendingMachine,
                        final int minImageFidelityMillis,
                        @Nonnull final TimeSpan durationSafetyThreshold,
                        @Nonnull final TimeSpan maxCacheDuration) {
        mActivity = Preconditions.checkNotNull(playbackActivity, "playbackActivity");
        mSyePlayer = Preconditions.checkNotNull(syePlayer, "syePlayer");
        mSyeDomainVendingMachine = Preconditions.checkNotNull(syeDomainVendingMachine, "syeDomainVendingMachine");
        mMinImageFidelityThresholdMillis = minImageFidelityMillis;
        mDurationSafetyThreshold = Preconditions.checkNotNull(durationSafetyThreshold, "durationSafetyThreshold");
        mMaxCacheDuration = Preconditions.checkNotNull(maxCacheDuration, "maxCacheDuration");
    }

    @Override
    public void startCaching() {
        final int dvrDurationMillis = mSyeDomainVendingMachine.currentSyeDomain().getDvrDurationMillis();
        final long startUtcMillis = mSyeDomainVendingMachine.currentSyeDomain().getStartUtcMillis();
        final long durationMillis = mSyeDomainVendingMachine.currentSyeDomain().getDurationMillis();

        // A DVR duration of zero skips caching entirely; any nonzero value proceeds.
        if (dvrDurationMillis != 0) {
            // cache the trickplay data from the start of the stream, capped at the configured maximum duration
            long cacheDurationMillis = Math.min(mMaxCacheDuration.getTotalMilliseconds(), durationMillis + mDurationSafetyThreshold.getTotalMilliseconds());

            // For example, a 14,400,000 ms cap, a 3,000,000 ms duration and a 600,000 ms margin
            // give min(14,400,000, 3,600,000) = 3,600,000.
            DLog.logf("SyeTrickplayManager: Caching thumbnails with duration %d milliseconds", cacheDurationMillis);
            // The interval runs from the stream start to that start plus the computed duration,
            // both in UTC milliseconds.
            mSyePlayer.cacheThumbnailsForInterval(startUtcMillis, startUtcMillis + cacheDurationMillis);
        } else {
            DLog.logf("SyeTrickplayManager: Not caching thumbnailis due to invalid DVR window");
        }
    }

    /**
     * Returns null whenever the player has no thumbnail for the time code.
     */
    @Nullable
    @Override
    public DrawableTrickplayImage getImageAtTimeCode(final long timeCodeMillis) {
        // The time code is passed to the player unchanged.
        final ISyeThumbnail isoThumbnail = mSyePlayer.getThumbnail(timeCodeMillis);

        // the image is timestamped with the thumbnail's server UTC time
        return isoThumbnail != null
                ? new DrawableTrickplayImage(isoThumbnail.getServerUtcTimeMillis(), new BitmapDrawable(mActivity.getResources(), isoThumbnail.getBitmap()))
                : null;
    }
}
