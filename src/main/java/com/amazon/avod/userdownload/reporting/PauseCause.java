/*
 * Holds one pause cause, for pauses when playback starts; it reports its constant name.
 */
package com.amazon.avod.userdownload.reporting;

import javax.annotation.Nonnull;

/**
 * Why a download was paused.
 */
public enum PauseCause implements Cause {
    PLAYBACK_STARTED_PAUSE;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
