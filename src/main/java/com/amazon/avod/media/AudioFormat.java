package com.amazon.avod.media;

import com.google.common.collect.ImmutableSet;

import java.util.EnumSet;

import javax.annotation.Nonnull;

/**
 * Audio channel layouts, from the fewest channels to the most.
 */
public enum AudioFormat {
    STEREO,
    AC_3_5_1,
    AC_3_7_1;

    /**
     * The richest format there is.
     */
    public static final AudioFormat MAX = AC_3_7_1;

    /**
     * @return the given format and every format with fewer channels.
     */
    @Nonnull
    public static ImmutableSet<AudioFormat> getLessThanOrEqualFormats(@Nonnull final AudioFormat format) {
        final EnumSet<AudioFormat> formats = EnumSet.noneOf(AudioFormat.class);
        for (final AudioFormat candidate : values()) {
            if (candidate.compareTo(format) <= 0) {
                formats.add(candidate);
            }
        }
        return ImmutableSet.copyOf(formats);
    }
}
