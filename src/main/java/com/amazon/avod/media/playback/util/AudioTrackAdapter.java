package com.amazon.avod.media.playback.util;

import java.util.Arrays;

import javax.annotation.Nonnull;

/**
 * The audio decoder takes its header from the track's configuration, so an ADTS header in front
 * of an AAC frame is cut off. Other samples pass unchanged.
 */
public class AudioTrackAdapter implements TrackAdapter {
    private static final int ADTS_HEADER_SIZE = 7;
    private static final int ADTS_HEADER_WITH_CRC_SIZE = 9;

    @Override
    @Nonnull
    public byte[] adaptSample(@Nonnull final byte[] sampleData) {
        // 12 bits of sync word, then the protection-absent bit: 0 means a CRC follows the header.
        final boolean hasAdtsHeader = sampleData.length > ADTS_HEADER_WITH_CRC_SIZE
                && (sampleData[0] & 0xFF) == 0xFF && (sampleData[1] & 0xF0) == 0xF0;
        if (!hasAdtsHeader) {
            return sampleData;
        }
        final int headerSize = (sampleData[1] & 0x01) == 1 ? ADTS_HEADER_SIZE : ADTS_HEADER_WITH_CRC_SIZE;
        return Arrays.copyOfRange(sampleData, headerSize, sampleData.length);
    }
}
