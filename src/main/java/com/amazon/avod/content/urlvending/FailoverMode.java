package com.amazon.avod.content.urlvending;

import com.amazon.avod.util.DLog;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Represents the various failover modes.
 * Each failover mode also defines the way how should the player pick the next source and how should it tear down the session.
 */
public enum FailoverMode {

    /**
     * The player should replace the source URL and play seamlessly.
     */
    SEAMLESS("seamless"),

    /**
     * The player should replace the source URL without tearing down the video session and discontinuities must be added.
     */
    MANIFEST("manifest"),

    /**
     * The player should resend a new request to the URLs Vending Service and reset the session.
     */
    DISCONTINUOUS("discontinuous");

    // The particular string value of the mode.
    private final String mMode;

    /**
     * Construct a new <code>FailoverMode</code>.
     * @param mode the possible particular mode
     */
    FailoverMode(@Nonnull final String mode) {
        mMode = Preconditions.checkNotNull(mode, "mode");
    }

    @JsonCreator
    @Nonnull
    public static FailoverMode fromModeString(@Nullable final String modeString) {
        // A missing mode means DISCONTINUOUS, the mode that resets the session.
        if (modeString == null) {
            return DISCONTINUOUS;
        } else {
            // Input is trimmed and compared to the toString values ignoring case, e.g. " Seamless
            // " gives SEAMLESS.
            final String failoverModeString = modeString.trim();

            if (failoverModeString.equalsIgnoreCase(SEAMLESS.toString())) {
                return SEAMLESS;
            } else if (failoverModeString.equalsIgnoreCase(MANIFEST.toString())) {
                return MANIFEST;
            } else if (failoverModeString.equalsIgnoreCase(DISCONTINUOUS.toString())) {
                return DISCONTINUOUS;
            } else {
                // Unknown strings also fall back to DISCONTINUOUS instead of throwing, so this
                // field never fails deserialization.
                DLog.warnf("No matching failover mode found for: %s, returning discontinuous!", modeString);
                return DISCONTINUOUS;
            }
        }
    }

    /**
     * @return the string representation of the failover mode.
     */
    @Override
    @Nonnull
    public String toString() {
        // This string is what fromModeString accepts, so changing it changes the accepted input.
        return mMode;
    }
}
