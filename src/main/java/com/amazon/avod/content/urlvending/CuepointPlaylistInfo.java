package com.amazon.avod.content.urlvending;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The cuepoint playlist (ad break positions) that came with the playback URLs: the ad manifest,
 * base64-encoded as the playback resources carry it.
 */
public class CuepointPlaylistInfo {
    private final String mEncodedManifest;

    public CuepointPlaylistInfo(@Nonnull final String encodedManifest) {
        mEncodedManifest = Preconditions.checkNotNull(encodedManifest, "encodedManifest");
    }

    @Nonnull
    public String getEncodedManifest() {
        return mEncodedManifest;
    }
}
