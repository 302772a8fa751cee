/*
 * Enumerates failover actions, each carrying the string used for it in JSON and logs. forValue,
 * used by Jackson, maps such a string back to a constant after trimming it and ignoring case, and
 * falls back to DEFAULT for null or unknown input.
 */
package com.amazon.avod.content.urlvending;

import com.amazon.avod.util.DLog;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public enum FailoverType {
    CDN("cdn"),
    MANIFEST_SERVICE("manifestService"),
    ORIGIN("origin"),
    CLOSE_PLAYER("closePlayer"),
    NO_ACTION("noAction"),
    DEFAULT("default");

    private final String mFailover;

    FailoverType(@Nonnull final String failover) {
        mFailover = Preconditions.checkNotNull(failover, "failover");
    }

    @JsonCreator
    @Nonnull
    public static FailoverType forValue(@Nullable final String value) {
        // Null maps to DEFAULT without a warning, while an unrecognised string also yields DEFAULT
        // but logs one; for example, " CDN " trims to CDN and matches cdn.
        if (value == null) {
            return DEFAULT;
        } else {
            final String failoverTypeString = value.trim();

            if (failoverTypeString.equalsIgnoreCase(CDN.toString())) {
                return CDN;
            } else if (failoverTypeString.equalsIgnoreCase(MANIFEST_SERVICE.toString())) {
                return MANIFEST_SERVICE;
            } else if (failoverTypeString.equalsIgnoreCase(ORIGIN.toString())) {
                return ORIGIN;
            } else if (failoverTypeString.equalsIgnoreCase(NO_ACTION.toString())) {
                return NO_ACTION;
            } else if (failoverTypeString.equalsIgnoreCase(CLOSE_PLAYER.toString())) {
                return CLOSE_PLAYER;
            } else if (failoverTypeString.equalsIgnoreCase(DEFAULT.toString())) {
                return DEFAULT;
            } else {
                DLog.warnf("No matching failover type found for: %s, returning default!", value);
                return DEFAULT;
            }
        }
    }

    @Nonnull
    @Override
    public String toString() {
        // forValue compares against this string, so toString output parses back to the same
        // constant.
        return mFailover;
    }
}
