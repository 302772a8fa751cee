package com.amazon.avod.content.smoothstream.manifest;

import javax.annotation.Nonnull;

/**
 * The DRM protection header of an encrypted manifest.
 */
public interface ProtectionHeader {
    /**
     * @return the header as the licence request carries it.
     */
    @Nonnull
    String getEncodedHeader();
}
