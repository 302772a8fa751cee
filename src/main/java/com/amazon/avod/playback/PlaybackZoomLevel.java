package com.amazon.avod.playback;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * How the video is sized on the screen: at its native aspect ratio (fit), filling the screen (crop), off screen,
 * or scaled to a custom aspect ratio bucket (a zoom ratio).
 */
public enum PlaybackZoomLevel {
    NO_ZOOM(ZoomLevel.CUSTOM, 1.0),
    NATIVE(ZoomLevel.NATIVE, 1.0),
    FULL_SCREEN(ZoomLevel.FULL_SCREEN, 1.0),
    RATIO_185_1(ZoomLevel.CUSTOM, 1.85),
    RATIO_239_1(ZoomLevel.CUSTOM, 2.39),
    INVISIBLE(ZoomLevel.INVISIBLE, 0.0);

    /**
     * The kind of sizing.
     */
    public enum ZoomLevel {
        NATIVE,
        FULL_SCREEN,
        INVISIBLE,
        CUSTOM
    }

    private final ZoomLevel mZoomLevel;
    private final double mZoomRatio;

    PlaybackZoomLevel(@Nonnull final ZoomLevel zoomLevel, final double zoomRatio) {
        mZoomLevel = zoomLevel;
        mZoomRatio = zoomRatio;
    }

    @Nonnull
    public ZoomLevel getZoomLevel() {
        return mZoomLevel;
    }

    public double getZoomRatio() {
        return mZoomRatio;
    }

    /**
     * @return the level of that name, or NATIVE for a name that is empty or unknown.
     */
    @Nonnull
    public static PlaybackZoomLevel getZoomLevelFromName(@Nullable final String name) {
        if (name != null) {
            for (final PlaybackZoomLevel level : values()) {
                if (level.name().equalsIgnoreCase(name.trim())) {
                    return level;
                }
            }
        }
        return NATIVE;
    }
}
