/*
 * Links each stored streaming quality choice to an int and to the media quality it asks the player
 * for.
 */
package com.amazon.avod.settings;

import com.amazon.avod.media.MediaQuality;

import javax.annotation.Nonnull;

/**
 * The streaming quality the viewer chose, stored as its int value.
 */
public enum StreamingConnectionSetting {
    /**
     * The stored ints are 1 and 3, not 0 and 1, so persisted values must be matched through
     * getValue() and never through ordinal().
     */
    GOOD(1, MediaQuality.MEDIUM),
    BEST(3, MediaQuality.HIGHEST);

    private final int mValue;
    private final MediaQuality mMediaQuality;

    StreamingConnectionSetting(int value, @Nonnull MediaQuality mediaQuality) {
        mValue = value;
        mMediaQuality = mediaQuality;
    }

    public int getValue() {
        return mValue;
    }

    @Nonnull
    public MediaQuality getMediaQuality() {
        return mMediaQuality;
    }
}
