package com.amazon.avod.media.playback;

import com.amazon.avod.media.DataRate;
import com.amazon.avod.media.VideoResolution;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * A collection of different video attributes.
 */
@Immutable
public class VideoAttributes {
    /**
     * Either field may be null, because the builder requires neither.
     */
    private final VideoResolution mResolution;
    private final DataRate mBitrate;

    /**
     * @return A new builder of {@link VideoAttributes} to allow for customization.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    private VideoAttributes(final VideoResolution resolution, final DataRate bitrate) {
        mResolution = resolution;
        mBitrate = bitrate;
    }

    /**
     * @return Returns the {@link VideoResolution} of this {@link VideoAttributes} or an empty one.
     */
    @Nullable
    public VideoResolution getResolution() {
        return mResolution;
    }

    /**
     * @return Returns the {@link DataRate} of this {@link VideoAttributes} or an empty one.
     */
    @Nullable
    public DataRate getBitrate() {
        return mBitrate;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this.getClass())
                .add("resolution", getResolution())
                .add("bitrate", getBitrate())
                .toString();
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = false;
        // Both fields are compared with null-safe Objects.equal, so two instances with both fields
        // unset are equal.
        if (obj != null && obj instanceof VideoAttributes ) {
            final VideoAttributes videoAttributes = (VideoAttributes)obj;
            result = Objects.equal(getBitrate(), videoAttributes.getBitrate()) 
                    && Objects.equal(getResolution(), videoAttributes.getResolution());
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal instances hash the same.
        return Objects.hashCode(this.getBitrate(), this.getResolution());
    }

    /**
     * Builder for VideoAttributes
     */
    public static final class Builder {

        private VideoResolution mResolution;
        private DataRate mBitrate;

        private Builder() { }

        /**
         * @param resolution The {@link VideoResolution} to set for this {@link VideoAttributes}
         * @return The builder with the given {@link VideoAttributes}
         */
        public Builder setResolution(final VideoResolution resolution) {
            mResolution = resolution;
            return this;
        }

        /**
         * @param bitrate The {@link DataRate} to set for this {@link VideoAttributes}
         * @return The builder with the given {@link DataRate}
         */
        public Builder setBitrate(final DataRate bitrate) {
            mBitrate = bitrate;
            return this;
        }

        /**
         * Builds the VideoAttributes with the given settings
         * @return The video attributes set for the builder.
         */
        public VideoAttributes build() {
            // The builder can be reused. Each call gives a new instance holding the values set so
            // far, which may be null.
            return new VideoAttributes(mResolution, mBitrate);
        }
    }
}
