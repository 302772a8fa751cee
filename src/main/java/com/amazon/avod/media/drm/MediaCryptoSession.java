/*
 * Wraps a MediaCrypto so the player can reach it through the DrmCryptoSession interface. The
 * constructor rejects a null decryption key id or a null MediaCrypto, while the uniqueness key id
 * may be null.
 */
package com.amazon.avod.media.drm;

import android.media.MediaCrypto;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A {@link DrmCryptoSession} over Android's MediaCrypto, bound to the MediaDrm session whose keys
 * were restored for the title.
 */
class MediaCryptoSession implements DrmCryptoSession {
    private final byte[] mKeyIdForDecryption;
    private final byte[] mKeyIdForUniqueness;
    private final MediaCrypto mMediaCrypto;
    private final boolean mShouldGenerateCryptoInfoForClearSamples;

    MediaCryptoSession(@Nonnull final byte[] keyIdForDecryption, @Nullable final byte[] keyIdForUniqueness,
            @Nonnull final MediaCrypto mediaCrypto, final boolean shouldGenerateCryptoInfoForClearSamples) {
        mKeyIdForDecryption = Preconditions.checkNotNull(keyIdForDecryption, "keyIdForDecryption");
        mKeyIdForUniqueness = keyIdForUniqueness;
        mMediaCrypto = Preconditions.checkNotNull(mediaCrypto, "mediaCrypto");
        mShouldGenerateCryptoInfoForClearSamples = shouldGenerateCryptoInfoForClearSamples;
    }

    @Override
    @Nonnull
    public MediaCrypto getMediaCrypto() {
        return mMediaCrypto;
    }

    /**
     * Releases the wrapped MediaCrypto, but getMediaCrypto still returns that same released object
     * afterwards, so callers must stop using it once this runs.
     */
    @Override
    public void release() {
        mMediaCrypto.release();
    }
}
