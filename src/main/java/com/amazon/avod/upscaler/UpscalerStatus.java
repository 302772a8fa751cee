package com.amazon.avod.upscaler;

import com.norlalio.library.UpScalerStatus;

import javax.annotation.Nonnull;

/**
 * Whether the device can upscale video, and why not.
 */
public enum UpscalerStatus {
    SUPPORTED,
    CHIPSET_UNSUPPORTED,
    LIBRARY_FILE_NOT_FOUND,
    LIBRARY_LOAD_ERROR,
    MODEL_FILE_NOT_FOUND;

    @Nonnull
    public static UpscalerStatus fromFoveaUpscalerStatus(@Nonnull final UpScalerStatus status) {
        return valueOf(status.name());
    }
}
