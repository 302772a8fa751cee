/*
 * Relays playback lifecycle callbacks (prepared, started, completion, error, terminated) to a
 * group of listeners kept by the EventListenerSet base. Each method takes the set from
 * getListeners, holds that set's monitor for the whole loop, and calls the same method on every
 * listener with the unchanged argument. Because it implements PlaybackEventListener itself,
 * callers notify one object and reach all registered listeners.
 */
package com.amazon.avod.media.playback.internal.listener;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.framework.event.EventListenerSet;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.playback.PlaybackEventListener;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * {@link EventListenerSet} that manages a collection of {@link PlaybackEventListener} objects.
 */
@ThreadSafe
public class PlaybackEventListenerSet extends EventListenerSet<PlaybackEventListener> implements PlaybackEventListener {

    @Override
    public void onCompletion() {
        final Set<PlaybackEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackEventListener listener : listeners) {
                // A listener that throws ends the loop, so listeners later in the iteration order
                // are not told of this event.
                listener.onCompletion();
            }
        }
    }

    @Override
    public void onError(final MediaErrorCode errorCode) {
        final Set<PlaybackEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackEventListener listener : listeners) {
                // The error code object is forwarded as is, with no check made here.
                listener.onError(errorCode);
            }
        }
    }

    @Override
    public void onPrepared(final PlaybackDataSource presentation) {
        final Set<PlaybackEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackEventListener listener : listeners) {
                listener.onPrepared(presentation);
            }
        }
    }

    @Override
    public void onStarted(@Nonnull final PlaybackDataSource presentation) {
        final Set<PlaybackEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackEventListener listener : listeners) {
                // The lock is held while each listener runs, so a slow listener delays both the
                // rest of the loop and any other thread waiting on this set.
                listener.onStarted(presentation);
            }
        }
    }

    @Override
    public void onTerminated() {
        final Set<PlaybackEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackEventListener listener : listeners) {
                listener.onTerminated();
            }
        }
    }
}
