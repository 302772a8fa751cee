package com.amazon.avod.playback.sye.listeners;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A notification the live player's service sends to its players, as its JSON reads: a signal, and
 * a filter naming the players it is meant for.
 */
public class SyeMessage {
    /**
     * What the service asks the player to do. A signal this player does not know reads as UNKNOWN.
     */
    public enum Signal {
        CLOSE_PLAYBACK,
        UNKNOWN;

        @JsonCreator
        static Signal fromValue(@Nullable final String value) {
            for (final Signal signal : values()) {
                if (signal.name().equals(value == null ? null : value.toUpperCase(Locale.US))) {
                    return signal;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * The players a message is meant for.
     */
    public static class Filter {
        private final String mVcid;

        @JsonCreator
        public Filter(@JsonProperty("vcid") @Nullable final String vcid) {
            mVcid = vcid;
        }

        /**
         * @return the player the message is meant for, or absent when it is meant for all.
         */
        @Nonnull
        public Optional<String> getVcidOptional() {
            return Optional.fromNullable(mVcid);
        }
    }

    private final Signal mSignal;
    private final Filter mFilter;

    @JsonCreator
    public SyeMessage(@JsonProperty("signal") @Nullable final Signal signal,
            @JsonProperty("filter") @Nullable final Filter filter) {
        mSignal = signal == null ? Signal.UNKNOWN : signal;
        mFilter = filter;
    }

    @Nonnull
    public Signal getSignal() {
        return mSignal;
    }

    @Nonnull
    public Optional<Filter> getFilterOptional() {
        return Optional.fromNullable(mFilter);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("signal", mSignal).add("vcid",
                mFilter == null ? null : mFilter.mVcid).toString();
    }
}
