package com.amazon.avod.media;

import javax.annotation.Nonnull;

/**
 * Video codecs of streams, by the FourCC code that names them.
 */
public enum VideoStreamType {
    H264("H264"),
    H265("H265"),
    DVHE("DVHE"),
    AV01("AV01");

    private final String mFourCC;

    VideoStreamType(@Nonnull final String fourCC) {
        mFourCC = fourCC;
    }

    @Nonnull
    public String getFourCC() {
        return mFourCC;
    }
}
