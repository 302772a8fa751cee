package com.amazon.avod.playback.sye;

import com.amazon.avod.media.MediaQuality;
import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.util.SyeConfig;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * The tallest video a Sye player is to play: the lowest of the configured display height, the
 * height of the preferred media quality and the height of the display's resolution band.
 */
@ThreadSafe
public class SyeVideoResolutionCap {
    private static final int NO_CAP = Integer.MAX_VALUE;

    private final SyeConfig mSyeConfig;
    @GuardedBy("this")
    private int mMediaQualityHeight = NO_CAP;
    @GuardedBy("this")
    private int mDisplayHeight = NO_CAP;

    public SyeVideoResolutionCap(@Nonnull final SyeConfig syeConfig) {
        mSyeConfig = Preconditions.checkNotNull(syeConfig, "syeConfig");
    }

    /**
     * The lowest and highest qualities play at most 360p and without a quality cap respectively.
     */
    public synchronized void setPreferredMediaQuality(@Nonnull final MediaQuality mediaQuality) {
        switch (Preconditions.checkNotNull(mediaQuality, "mediaQuality")) {
            case LOWEST:
                mMediaQualityHeight = VideoResolution.RESOLUTION_360P.getHeight();
                break;
            case LOW:
                mMediaQualityHeight = VideoResolution.RESOLUTION_480P.getHeight();
                break;
            case MEDIUM:
                mMediaQualityHeight = VideoResolution.RESOLUTION_720P.getHeight();
                break;
            case HIGH:
                mMediaQualityHeight = VideoResolution.RESOLUTION_1080P.getHeight();
                break;
            default:
                mMediaQualityHeight = NO_CAP;
        }
    }

    /**
     * An unknown band sets no cap.
     */
    public synchronized void setDisplayResolution(@Nonnull final VideoResolution.ResolutionBand displayBand) {
        final int bandHeight = Preconditions.checkNotNull(displayBand, "displayBand").getMinHeight();
        mDisplayHeight = bandHeight > 0 ? bandHeight : NO_CAP;
    }

    public synchronized int getMaxResolutionHeight() {
        return Math.min(mSyeConfig.getMaxHFRDisplayHeight(), Math.min(mMediaQualityHeight, mDisplayHeight));
    }
}
