/*
 * Holds the settings id and the raw settings bytes, each optional. They come either from a Builder
 * whose public fields are set before build(), or from the protected constructor. Both routes turn
 * null into an absent value.
 */
package com.amazon.atvplaybackresource;

import com.google.common.base.Optional;

import java.nio.ByteBuffer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The playback settings resource of a playback resources response: the settings' id and the
 * settings themselves, a JSON document.
 */
public class PlaybackSettings {
    @Nonnull
    public final Optional<String> settingsId;
    /**
     * The buffer is kept as passed, not copied, so its position and contents stay shared with
     * whoever supplied it.
     */
    @Nonnull
    public final Optional<ByteBuffer> playbackSettings;

    private PlaybackSettings(@Nonnull final Builder builder) {
        this(builder.settingsId, builder.playbackSettings);
    }

    /**
     * Lets subclasses build an instance without a Builder, and applies the same mapping of null to
     * absent.
     */
    protected PlaybackSettings(@Nullable final String settingsId, @Nullable final ByteBuffer playbackSettings) {
        this.settingsId = Optional.fromNullable(settingsId);
        this.playbackSettings = Optional.fromNullable(playbackSettings);
    }

    public static class Builder {
        @Nullable
        public String settingsId;
        @Nullable
        public ByteBuffer playbackSettings;

        @Nonnull
        public PlaybackSettings build() {
            return new PlaybackSettings(this);
        }
    }
}
