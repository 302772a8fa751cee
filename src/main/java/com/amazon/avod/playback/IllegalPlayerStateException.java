package com.amazon.avod.playback;

import javax.annotation.Nonnull;

/**
 * The player was asked for something its current state can't give.
 */
public class IllegalPlayerStateException extends IllegalStateException {
    public IllegalPlayerStateException(@Nonnull String message) {
        super(message);
    }
}
