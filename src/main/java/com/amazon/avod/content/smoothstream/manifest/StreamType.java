package com.amazon.avod.content.smoothstream.manifest;

/**
 * The kinds of stream in a manifest.
 */
public enum StreamType {
    VIDEO,
    AUDIO,
    IMAGE,
    SUBTITLES,
    UNSUPPORTED
}
