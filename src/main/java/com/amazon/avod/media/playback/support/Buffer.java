/*
 * Immutable snapshot filled in through the nested Builder: callers set the values they know, call
 * build(), and the private constructor copies each value into a final field. Later changes to the
 * builder therefore never reach a Buffer that has already been built.
 */
package com.amazon.avod.media.playback.support;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * How full one track's renderer buffer is, in media time and in bytes, against its capacity.
 */
public final class Buffer {
    public enum Type {
        Video,
        Audio
    }

    private final Type mType;
    private final long mTimeAvailable;
    private final long mTimeCapacity;
    private final long mBytesAvailable;
    private final long mBytesCapacity;

    private Buffer(@Nonnull final Builder builder) {
        // Type is the only required value; build() throws NullPointerException where type() was
        // never called. A number that was never set stays 0.
        mType = Preconditions.checkNotNull(builder.mType, "type");
        mTimeAvailable = builder.mTimeAvailable;
        mTimeCapacity = builder.mTimeCapacity;
        mBytesAvailable = builder.mBytesAvailable;
        mBytesCapacity = builder.mBytesCapacity;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("type", mType).add("timeAvailable", mTimeAvailable)
                .add("timeCapacity", mTimeCapacity).add("bytesAvailable", mBytesAvailable)
                .add("bytesCapacity", mBytesCapacity).toString();
    }

    /**
     * Each setter overwrites its field and returns the same builder so that calls chain; one
     * builder can build several Buffers.
     */
    public static final class Builder {
        private Type mType;
        private long mTimeAvailable;
        private long mTimeCapacity;
        private long mBytesAvailable;
        private long mBytesCapacity;

        public Builder type(@Nonnull final Type type) {
            mType = type;
            return this;
        }

        public Builder timeAvailable(final long timeAvailable) {
            mTimeAvailable = timeAvailable;
            return this;
        }

        public Builder timeCapacity(final long timeCapacity) {
            mTimeCapacity = timeCapacity;
            return this;
        }

        public Builder bytesAvailable(final long bytesAvailable) {
            mBytesAvailable = bytesAvailable;
            return this;
        }

        public Builder bytesCapacity(final long bytesCapacity) {
            mBytesCapacity = bytesCapacity;
            return this;
        }

        @Nonnull
        public Buffer build() {
            return new Buffer(this);
        }
    }
}
