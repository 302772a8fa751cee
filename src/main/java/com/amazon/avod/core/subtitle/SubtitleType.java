package com.amazon.avod.core.subtitle;

/**
 * The kind of a subtitle track.
 */
public enum SubtitleType {
    SUBTITLE
}
