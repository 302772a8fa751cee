package com.amazon.avod.media;

import javax.annotation.Nonnull;

/**
 * Audio codecs of streams, by the FourCC code that names them in a manifest.
 */
public enum AudioStreamType {
    AACL("AACL"),
    AACH("AACH"),
    AACHV2("AACHV2"),
    DDP("EC-3"),
    ATMOS("EC+3");

    private final String mFourCC;

    AudioStreamType(@Nonnull final String fourCC) {
        mFourCC = fourCC;
    }

    @Nonnull
    public String getFourCC() {
        return mFourCC;
    }
}
