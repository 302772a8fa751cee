package com.amazon.avod.drm;

import com.amazon.avod.playback.drm.DrmScheme;

import javax.annotation.Nonnull;

/**
 * Makes the decryption contexts that the playback states decrypt content with; the playback state
 * machine hands it to its states.
 */
public class DecryptionContextFactory {
    @Nonnull
    public DecryptionContext newDecryptionContext(@Nonnull final DrmScheme drmScheme) {
        return new DecryptionContext(drmScheme);
    }
}
