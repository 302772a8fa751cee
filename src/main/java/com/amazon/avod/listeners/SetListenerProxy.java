package com.amazon.avod.listeners;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Holds a set of listeners that a subclass, itself a listener, forwards each event to.
 */
@ThreadSafe
public abstract class SetListenerProxy<T> {
    private final Set<T> mListeners = new CopyOnWriteArraySet<>();

    public void addListener(@Nonnull final T listener) {
        mListeners.add(Preconditions.checkNotNull(listener, "listener"));
    }

    public void removeListener(@Nonnull final T listener) {
        mListeners.remove(Preconditions.checkNotNull(listener, "listener"));
    }

    /**
     * @return a snapshot of the listeners registered now.
     */
    @Nonnull
    protected Set<T> getListeners() {
        return ImmutableSet.copyOf(mListeners);
    }
}
