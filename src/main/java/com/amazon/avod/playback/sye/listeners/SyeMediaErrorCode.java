/*
 * Wraps a Sye player error and the player's message as a media error code: the name and number
 * come from the error's enum constant, and the reportable string joins that name with the message.
 */
package com.amazon.avod.playback.sye.listeners;

import com.amazon.avod.media.error.MediaErrorCode;
import com.google.common.base.Preconditions;
import com.valvovik.sye.syeClient.generated.enums.SyePlayerError;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * A Sye player error, with the player's message, as the error that ends a playback.
 */
public class SyeMediaErrorCode implements MediaErrorCode {
    private final SyePlayerError mError;
    private final String mMessage;

    public SyeMediaErrorCode(@Nonnull final SyePlayerError error, @Nonnull final String message) {
        mError = Preconditions.checkNotNull(error, "error");
        mMessage = Preconditions.checkNotNull(message, "message");
    }

    @Nonnull
    @Override
    public String getName() {
        return mError.name();
    }

    @Override
    public int getNumber() {
        // The number is the constant's position in SyePlayerError's declaration, so reordering
        // that enum's constants changes it.
        return mError.ordinal();
    }

    @Nonnull
    @Override
    public String toReportableString() {
        return String.format(Locale.US, "%s: %s", mError.name(), mMessage);
    }
}
