/*
 * Carries the video settings a renderer needs for one title: the codec four-character code, the
 * current and maximum resolution, codec private data, HDR and Dolby Vision flags, and the aspect
 * ratio, each stored as given.
 */
package com.amazon.avod.media.playback.util;

import com.amazon.avod.media.VideoResolution;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The video a renderer is set up for: its codec, resolution and dynamic range.
 */
public class VideoConfig {
    private final String mFourCC;
    private final VideoResolution mVideoResolution;
    private final VideoResolution mMaxVideoResolution;
    private final byte[] mCodecPrivateData;
    private final boolean mIsHdrEnabled;
    private final boolean mIsDolbyVisionEnabled;
    private final double mAspectRatio;

    public VideoConfig(@Nonnull String fourCC, @Nonnull VideoResolution videoResolution,
            @Nonnull VideoResolution maxVideoResolution, @Nullable byte[] codecPrivateData, boolean isHdrEnabled,
            boolean isDolbyVisionEnabled, double aspectRatio) {
        // The codec code and both resolutions are required and throw a NullPointerException when
        // null; the codec private data may be null, and the flags and aspect ratio accept any
        // value.
        mFourCC = Preconditions.checkNotNull(fourCC, "fourCC");
        mVideoResolution = Preconditions.checkNotNull(videoResolution, "videoResolution");
        mMaxVideoResolution = Preconditions.checkNotNull(maxVideoResolution, "maxVideoResolution");
        mCodecPrivateData = codecPrivateData;
        mIsHdrEnabled = isHdrEnabled;
        mIsDolbyVisionEnabled = isDolbyVisionEnabled;
        mAspectRatio = aspectRatio;
    }

    @Nonnull
    public String getFourCC() {
        return mFourCC;
    }

    @Nonnull
    public VideoResolution getVideoResolution() {
        return mVideoResolution;
    }

    @Nonnull
    public VideoResolution getMaxVideoResolution() {
        return mMaxVideoResolution;
    }

    @Nullable
    public byte[] getCodecPrivateData() {
        // Returns the same array reference the constructor received, so a caller that changes its
        // bytes also changes what this config holds.
        return mCodecPrivateData;
    }

    public boolean isHdrEnabled() {
        return mIsHdrEnabled;
    }
}
