package com.amazon.avod.drm;

import com.amazon.avod.playback.drm.DrmScheme;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * How a playback's content is decrypted: the DRM scheme its licence is for.
 */
public class DecryptionContext {
    private final DrmScheme mDrmScheme;

    public DecryptionContext(@Nonnull final DrmScheme drmScheme) {
        mDrmScheme = Preconditions.checkNotNull(drmScheme, "drmScheme");
    }

    @Nonnull
    public DrmScheme getDrmScheme() {
        return mDrmScheme;
    }
}
