package com.amazon.avod.listeners;

import javax.annotation.Nonnull;

/**
 * Hands on events to the listeners added to it.
 */
public interface ListenerProxy<T> {
    void addListener(@Nonnull T listener);

    void removeListener(@Nonnull T listener);
}
