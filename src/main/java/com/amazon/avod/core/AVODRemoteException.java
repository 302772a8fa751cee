package com.amazon.avod.core;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A call to a remote service failed.
 */
public class AVODRemoteException extends Exception {
    public AVODRemoteException(@Nonnull String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
