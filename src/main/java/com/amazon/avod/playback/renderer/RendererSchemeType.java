package com.amazon.avod.playback.renderer;

import com.google.common.base.Enums;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;

/**
 * The kinds of renderer scheme a video can be played with. A video specification names its
 * scheme by the constant's name.
 */
public enum RendererSchemeType {
    MEDIACODEC_MEDIADRM;

    /**
     * The scheme type whose name is {@code schemeString}, or absent when no type has that name.
     */
    @Nonnull
    public static Optional<RendererSchemeType> fromSchemeString(@Nonnull final String schemeString) {
        return Enums.getIfPresent(RendererSchemeType.class, schemeString);
    }
}
