package com.amazon.atv.cuepoint;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The cuepoint playlist resource of a playback resources response: the ad manifest that places
 * the title's ad breaks, base64-encoded.
 */
public class CuepointPlaylist {
    @Nonnull
    public final String encodedManifest;

    public CuepointPlaylist(@Nonnull final String encodedManifest) {
        this.encodedManifest = Preconditions.checkNotNull(encodedManifest, "encodedManifest");
    }
}
