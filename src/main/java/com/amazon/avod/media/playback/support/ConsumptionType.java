package com.amazon.avod.media.playback.support;

/**
 * How content is consumed: streamed, or downloaded to play later.
 */
public enum ConsumptionType {
    Streaming,
    Download
}
