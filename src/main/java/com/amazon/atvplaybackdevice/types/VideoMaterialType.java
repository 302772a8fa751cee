package com.amazon.atvplaybackdevice.types;

/**
 * The kinds of video material the playback resources service knows, by their names in its requests.
 */
public enum VideoMaterialType {
    Feature,
    Trailer,
    LiveStreaming,
    External,
    ValueAdded
}
