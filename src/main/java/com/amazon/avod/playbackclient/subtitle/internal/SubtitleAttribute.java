package com.amazon.avod.playbackclient.subtitle.internal;

import com.amazon.avod.playbackclient.subtitle.internal.attributes.Dimension;

/**
 * The placement attributes of a subtitle.
 */
public final class SubtitleAttribute {
    private SubtitleAttribute() {
    }

    /**
     * The region subtitles take when a cue names none, or when dynamic positioning is off: the
     * lower part of the frame, 80% of its width.
     */
    public static final class Defaults {
        public static final Dimension ORIGIN = new Dimension(10, 80);
        public static final Dimension EXTENT = new Dimension(80, 15);

        private Defaults() {
        }
    }
}
