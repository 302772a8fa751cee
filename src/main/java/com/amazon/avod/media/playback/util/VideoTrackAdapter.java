/*
 * Converts length-prefixed H.264 and H.265 samples to start-code form by walking the sample's NAL
 * units and overwriting each four-byte length with 00 00 00 01 inside the caller's own array.
 */
package com.amazon.avod.media.playback.util;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * H.264 and H.265 samples hold their NAL units behind four byte lengths; the decoder takes them
 * behind start codes. The lengths are replaced in place. Other codecs' samples pass unchanged.
 */
public class VideoTrackAdapter implements TrackAdapter {
    /**
     * The lookup is done after lower-casing with Locale.US, so AVC1 and avc1 both match.
     */
    private static final ImmutableSet<String> LENGTH_PREFIXED_FOUR_CCS =
            ImmutableSet.of("h264", "avc1", "avc3", "h265", "hevc", "hev1", "hvc1");
    private static final int NAL_LENGTH_SIZE = 4;

    private final boolean mIsLengthPrefixed;

    public VideoTrackAdapter(@Nonnull final String fourCC) {
        Preconditions.checkNotNull(fourCC, "fourCC");
        mIsLengthPrefixed = LENGTH_PREFIXED_FOUR_CCS.contains(fourCC.toLowerCase(Locale.US));
    }

    @Override
    @Nonnull
    public byte[] adaptSample(@Nonnull final byte[] sampleData) {
        if (!mIsLengthPrefixed) {
            return sampleData;
        }
        int offset = 0;
        // Each pass reads a big-endian length, rewrites it, then skips past the unit: for bytes 00
        // 00 00 02 aa bb 00 00 00 01 cc, offset goes from 0 to 6 to 11, and the loop ends because
        // fewer than four bytes remain.
        while (offset + NAL_LENGTH_SIZE <= sampleData.length) {
            final int nalLength = ((sampleData[offset] & 0xFF) << 24) | ((sampleData[offset + 1] & 0xFF) << 16)
                    | ((sampleData[offset + 2] & 0xFF) << 8) | (sampleData[offset + 3] & 0xFF);
            sampleData[offset] = 0;
            sampleData[offset + 1] = 0;
            sampleData[offset + 2] = 0;
            sampleData[offset + 3] = 1;
            // A length whose top bit is set reads as negative; that prefix has already been
            // rewritten, and the walk stops there.
            if (nalLength < 0) {
                break;
            }
            offset += NAL_LENGTH_SIZE + nalLength;
        }
        // Returns the input array itself, now modified, rather than a new one.
        return sampleData;
    }
}
