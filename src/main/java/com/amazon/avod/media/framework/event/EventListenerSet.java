package com.amazon.avod.media.framework.event;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * A set of listeners that a subclass, itself a listener, hands each event on to. Iterating the set returned by
 * {@link #getListeners()} must hold its lock.
 */
@ThreadSafe
public abstract class EventListenerSet<T> {
    private final Set<T> mListeners = Collections.synchronizedSet(Sets.<T>newLinkedHashSet());

    public void addListener(@Nonnull final T listener) {
        mListeners.add(Preconditions.checkNotNull(listener, "listener"));
    }

    public void removeListener(@Nonnull final T listener) {
        mListeners.remove(Preconditions.checkNotNull(listener, "listener"));
    }

    public void clear() {
        mListeners.clear();
    }

    @Nonnull
    protected Set<T> getListeners() {
        return mListeners;
    }
}
