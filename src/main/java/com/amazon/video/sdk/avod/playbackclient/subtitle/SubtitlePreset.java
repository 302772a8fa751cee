package com.amazon.video.sdk.avod.playbackclient.subtitle;

/**
 * A look of the subtitles.
 */
public final class SubtitlePreset {
    /**
     * The fonts subtitle text can be drawn in.
     */
    public enum Font {
        DEFAULT,
        MONOSPACE_SERIF,
        PROPORTIONAL_SERIF,
        MONOSPACE_SANS_SERIF,
        PROPORTIONAL_SANS_SERIF,
        CASUAL,
        CURSIVE,
        SMALL_CAPITALS
    }

    private SubtitlePreset() {
    }
}
