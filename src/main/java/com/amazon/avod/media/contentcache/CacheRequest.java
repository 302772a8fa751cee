/*
 * An immutable description of a title to cache, created only through its Builder. The constructor
 * copies the builder's values and rejects a missing specification or missing options; entitlement
 * is a plain boolean that defaults to false. toString lists all three values.
 */
package com.amazon.avod.media.contentcache;

import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoSpecification;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A title to cache: what to play and how, and whether the user may watch it.
 */
public class CacheRequest {
    private final VideoSpecification mVideoSpecification;
    private final VideoOptions mVideoOptions;
    private final boolean mIsEntitledToWatch;

    private CacheRequest(@Nonnull final Builder builder) {
        // Because the checks run in the constructor, build throws a NullPointerException naming
        // the field when a builder lacks a specification or options.
        mVideoSpecification = Preconditions.checkNotNull(builder.mVideoSpecification, "videoSpecification");
        mVideoOptions = Preconditions.checkNotNull(builder.mVideoOptions, "videoOptions");
        mIsEntitledToWatch = builder.mIsEntitledToWatch;
    }

    @Nonnull
    public VideoSpecification getVideoSpecification() {
        return mVideoSpecification;
    }

    /**
     * Each call gives a new builder with nothing set.
     */
    @Nonnull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        // Uses Guava's MoreObjects, producing text like "CacheRequest{videoSpecification=…,
        // videoOptions=…, isEntitledToWatch=false}".
        return MoreObjects.toStringHelper(this)
                .add("videoSpecification", mVideoSpecification)
                .add("videoOptions", mVideoOptions)
                .add("isEntitledToWatch", mIsEntitledToWatch)
                .toString();
    }

    /**
     * A mutable builder whose setters check nothing and return the builder, so calls can be
     * chained; validation waits until build.
     */
    public static final class Builder {
        private VideoSpecification mVideoSpecification;
        private VideoOptions mVideoOptions;
        private boolean mIsEntitledToWatch;

        /**
         * The constructor is private, so newBuilder is the only way to get a builder.
         */
        private Builder() {
        }

        @Nonnull
        public Builder setVideoSpecification(@Nonnull final VideoSpecification videoSpecification) {
            mVideoSpecification = videoSpecification;
            return this;
        }

        @Nonnull
        public Builder setVideoOptions(@Nonnull final VideoOptions videoOptions) {
            mVideoOptions = videoOptions;
            return this;
        }

        /**
         * Not set, a request is taken as one for a title the user may not watch yet.
         */
        @Nonnull
        public Builder setIsEntitledToWatch(final boolean isEntitledToWatch) {
            mIsEntitledToWatch = isEntitledToWatch;
            return this;
        }

        @Nonnull
        public CacheRequest build() {
            // Each call makes a new request from the builder's current values, so a builder can be
            // reused for several requests.
            return new CacheRequest(this);
        }
    }
}
