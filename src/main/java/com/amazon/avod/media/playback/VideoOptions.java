/*
 * Holds the optional offer type and the session-context map chosen for a video. A Builder starts
 * from a null offer type and an empty map, and build() passes whatever it holds to the private
 * constructor. Instances compare and hash by both fields, so two option sets built from equal
 * values are equal and hash alike.
 */
package com.amazon.avod.media.playback;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Options that can be set when creating a video.
 */
@Immutable
public class VideoOptions {
    private final String mOfferType;
    private final Map<String, String> mSessionContext;

    private VideoOptions(@Nullable String offerType, @Nonnull final Map<String, String> sessionContext) {
        super();
        mOfferType = offerType;
        // A null map is rejected here; callers that want no context get the builder's empty map
        // instead.
        mSessionContext = Preconditions.checkNotNull(sessionContext, "sessionContext");
    }

    @Nullable
    public String getOfferType() {
        return mOfferType;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this.getClass())
                .add("mOfferType", mOfferType)
                .add("mSessionContext", mSessionContext)
                .toString();
    }
    
    @Override
    public boolean equals(final Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof VideoOptions) {
            // This identity short-circuit sits inside the instanceof check, so a null argument
            // still falls through to false.
            if (this == obj) {
                return true;
            }
            
            VideoOptions videoOptions = (VideoOptions) obj;
            // Objects.equal treats two null offer types as equal, so two default option sets
            // compare equal.
            result = Objects.equal(this.mOfferType, videoOptions.mOfferType)
                    && Objects.equal(this.mSessionContext, videoOptions.mSessionContext);
        }
        return result;
    } 

    @Override          
    public int hashCode() {
        return Objects.hashCode(mOfferType, mSessionContext);
    }

    /**
     * A static method to create a default VideoOptions.
     */
    public static VideoOptions newDefaultOptions() {
        // Default options have a null offer type and an empty session context.
        return newBuilder().build();
    }

    /**
     * @return A new builder for {@link VideoOptions}
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    @Nonnull 
    public Map<String, String> getSessionContext() {
        return mSessionContext;
    }

    /**
     * Builder for VideoOptions
     */
    public static final class Builder {

        private String mOfferType = null;
        /**
         * Starts as an empty map so that build() never hands the constructor's null check a null
         * map.
         */
        private Map<String, String> mSessionContext = Collections.emptyMap();

        private Builder() {}

        /**
         * Set the ad treatment for the video.
         * @param offerType Must be non-null and non-empty.
         * @return This builder.
         */
        public Builder setAdTreatment(@Nonnull final String offerType) {
            // emptyToNull turns "" into null, so an empty offer type fails the same null check as
            // a missing one, with the message "offerType".
            mOfferType = Preconditions.checkNotNull(Strings.emptyToNull(offerType), "offerType");
            return this;
        }

        /**
         * Sets the session context for the playback session.
         */
        @Nonnull 
        public Builder setSessionContext(@Nonnull final Map<String, String> sessionContext) {
            // Replaces any earlier map; a null argument throws NullPointerException here rather
            // than later at build().
            mSessionContext = Preconditions.checkNotNull(sessionContext, "sessionContext");
            return this;
        }

        /**
         * Builds a VideoOptions.
         * @return The built video options.
         */
        @Nonnull 
        public VideoOptions build() {
            return new VideoOptions(mOfferType, mSessionContext);
        }
    }
}
