/*
 * Maps each player ContentType to the VideoMaterialType of the same name through one static
 * switch, with Feature as the fallback. A null type throws NullPointerException from checkNotNull.
 */
package com.amazon.avod.playbackclient.utils;

import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.amazon.avod.media.playback.ContentType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Maps the player's content types to the material types the playback services take.
 */
public class VideoMaterialTypeUtils {
    private VideoMaterialTypeUtils() {
    }

    @Nonnull
    public static VideoMaterialType fromPlayersContentType(@Nonnull ContentType contentType) {
        switch (Preconditions.checkNotNull(contentType, "contentType")) {
            case Trailer:
                return VideoMaterialType.Trailer;
            case LiveStreaming:
                return VideoMaterialType.LiveStreaming;
            case External:
                return VideoMaterialType.External;
            case Feature:
            // Feature, and any value without its own case, both become Feature instead of failing.
            default:
                return VideoMaterialType.Feature;
        }
    }
}
