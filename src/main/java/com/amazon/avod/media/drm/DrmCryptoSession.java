package com.amazon.avod.media.drm;

import android.media.MediaCrypto;

import javax.annotation.Nonnull;

/**
 * The decryption side of a DRM session, handed to the decoding pipelines while a title plays.
 */
public interface DrmCryptoSession {
    /**
     * Frees the crypto object; the session can't decrypt afterwards.
     */
    void release();

    /**
     * @return the crypto object a decoder is configured with to decrypt the title's samples.
     */
    @Nonnull
    MediaCrypto getMediaCrypto();
}
