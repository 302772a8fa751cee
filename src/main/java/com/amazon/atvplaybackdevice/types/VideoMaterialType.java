package com.amazon.atvplaybackdevice.types;

import javax.annotation.Nonnull;

/**
 * The kinds of video material the playback resources service knows, by their names in its requests.
 */
public enum VideoMaterialType {
    Feature,
    Trailer,
    LiveStreaming,
    External,
    ValueAdded;

    /**
     * @return the name the service knows this material type by.
     */
    @Nonnull
    public String getValue() {
        return name();
    }
}
