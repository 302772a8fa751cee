package com.amazon.avod.playback.sye.listeners;

import com.amazon.avod.media.error.MediaErrorCode;

import javax.annotation.Nonnull;

/**
 * Errors that end a Sye playback and hand it over to the regular player.
 */
public enum SyeMediaErrorCodeExtra implements MediaErrorCode {
    FALLBACK_MIDSTREAM,
    UDP_BLOCKED;

    @Nonnull
    @Override
    public String getName() {
        return name();
    }

    @Override
    public int getNumber() {
        return ordinal();
    }

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
