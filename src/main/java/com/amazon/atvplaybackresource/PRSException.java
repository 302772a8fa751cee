/*
 * An exception for a playback resources error with an optional error code and message. Callers set
 * the public fields of the Builder and then call build(). The constructor turns each null field
 * into an absent Optional.
 */
package com.amazon.atvplaybackresource;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An error that the playback resources service returns, for the whole call or for one resource.
 */
public class PRSException extends Exception {
    @Nonnull
    public final Optional<String> errorCode;
    @Nonnull
    public final Optional<String> message;

    private PRSException(@Nonnull final Builder builder) {
        // The message also goes to Exception, so getMessage returns it, or null when the builder
        // had none.
        super(builder.message);
        this.errorCode = Optional.fromNullable(builder.errorCode);
        this.message = Optional.fromNullable(builder.message);
    }

    @Override
    public String toString() {
        // Shows the code and the message as Optionals, for example errorCode=Optional.of(X),
        // instead of Throwable's default class name and message.
        return MoreObjects.toStringHelper(this)
                .add("errorCode", errorCode)
                .add("message", message)
                .toString();
    }

    public static class Builder {
        @Nullable
        public String errorCode;
        @Nullable
        public String message;

        @Nonnull
        public PRSException build() {
            return new PRSException(this);
        }
    }
}
