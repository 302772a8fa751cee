package com.amazon.avod.media.error;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The error codes a PRSv2 response carries that the player tells apart; any other code is UNKNOWN.
 */
public enum Prsv2ErrorCode {
    MISSING_PLAYBACK_ENVELOPE,
    SERVICE_CALL_LOAD_SHED,
    SERVICE_ERROR,
    TEMPORARILY_UNAVAILABLE,
    UNKNOWN;

    /**
     * Matches the code's name, trimmed and ignoring case, e.g. "temporarily_unavailable" gives
     * TEMPORARILY_UNAVAILABLE; null and unknown codes give UNKNOWN.
     */
    @Nonnull
    public static Prsv2ErrorCode fromString(@Nullable final String code) {
        if (code == null) {
            return UNKNOWN;
        }
        final String name = code.trim().toUpperCase(Locale.US);
        for (final Prsv2ErrorCode errorCode : values()) {
            if (errorCode.name().equals(name)) {
                return errorCode;
            }
        }
        return UNKNOWN;
    }
}
