package com.amazon.avod.content;

/**
 * How a content session buffers and picks its bitrates.
 */
public interface ContentSessionConfiguration {
    /**
     * How the bitrate of a stream is picked.
     */
    enum ABRMode {
        HEURISTIC,
        LEGACY_FIXED_AUDIO_BIRATE
    }

    long getBufferLookAheadSeconds();

    long getBufferLookBehindSeconds();

    long getLiveBufferLookAheadSeconds();

    long getLiveCacheBufferLookAheadSeconds();

    long getLiveCacheBufferLookBehindSeconds();
}
