package com.amazon.avod.media.drm;

/**
 * The decryption side of a DRM session, handed to the decoding pipelines while a title plays.
 */
public interface DrmCryptoSession {
    /**
     * Frees the crypto object; the session can't decrypt afterwards.
     */
    void release();
}
