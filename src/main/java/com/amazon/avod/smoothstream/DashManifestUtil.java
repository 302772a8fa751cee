package com.amazon.avod.smoothstream;

import com.google.common.base.Strings;

import javax.annotation.Nullable;

/**
 * Helpers for values read from a DASH manifest.
 */
public final class DashManifestUtil {
    /**
     * The aspect ratio that means none is set.
     */
    private static final double NO_ASPECT_RATIO = -1.0;

    private DashManifestUtil() {
    }

    /**
     * Converts an aspect ratio written as "width:height" (e.g. "16:9") to width / height.
     *
     * @return the ratio, or -1 when the string is missing, malformed or has a zero part.
     */
    public static double convertAspectRatioStringToDouble(@Nullable final String aspectRatio) {
        if (Strings.isNullOrEmpty(aspectRatio)) {
            return NO_ASPECT_RATIO;
        }
        final String[] parts = aspectRatio.split(":");
        if (parts.length != 2) {
            return NO_ASPECT_RATIO;
        }
        try {
            final double width = Double.parseDouble(parts[0].trim());
            final double height = Double.parseDouble(parts[1].trim());
            if (width <= 0 || height <= 0) {
                return NO_ASPECT_RATIO;
            }
            return width / height;
        } catch (final NumberFormatException e) {
            return NO_ASPECT_RATIO;
        }
    }
}
