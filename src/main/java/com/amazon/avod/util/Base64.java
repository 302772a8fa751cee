package com.amazon.avod.util;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Base64 (RFC 4648, standard alphabet) for the DRM layer's init data, license responses and key
 * set ids.
 */
public final class Base64 {
    private Base64() {
    }

    /**
     * @throws IOException where the text is null.
     * @throws IllegalArgumentException where the text is not valid Base64.
     */
    @Nonnull
    public static byte[] decode(final String text) throws IOException {
        if (text == null) {
            throw new IOException("Cannot decode null Base64 text");
        }
        return java.util.Base64.getMimeDecoder().decode(text.trim());
    }

    @Nonnull
    public static String encodeBytes(@Nonnull final byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
