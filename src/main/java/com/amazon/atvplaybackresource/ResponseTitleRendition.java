/*
 * Holds the content id and live lookback of a response's title rendition. Callers fill the
 * builder's public fields, call build(), and get each value wrapped as an Optional.
 */
package com.amazon.atvplaybackresource;

import com.google.common.base.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The rendition of the title that a playback resources response was made for.
 */
public class ResponseTitleRendition {
    @Nonnull
    public final Optional<String> contentId;
    @Nonnull
    public final Optional<Long> liveLookbackSec;

    private ResponseTitleRendition(@Nonnull final Builder builder) {
        // A builder field left null becomes Optional.absent(), so readers check isPresent() before
        // calling get().
        this.contentId = Optional.fromNullable(builder.contentId);
        this.liveLookbackSec = Optional.fromNullable(builder.liveLookbackSec);
    }

    public static class Builder {
        @Nullable
        public String contentId;
        @Nullable
        public Long liveLookbackSec;

        @Nonnull
        public ResponseTitleRendition build() {
            return new ResponseTitleRendition(this);
        }
    }
}
