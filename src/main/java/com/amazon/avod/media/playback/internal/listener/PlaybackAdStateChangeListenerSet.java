package com.amazon.avod.media.playback.internal.listener;

import com.amazon.avod.media.framework.event.EventListenerSet;
import com.amazon.avod.playback.PlaybackAdStateChangeListener;

import java.util.Set;

import javax.annotation.concurrent.ThreadSafe;

/**
 * {@link EventListenerSet} that manages a collection of {@link PlaybackAdStateChangeListener} objects.
 */
@ThreadSafe
public class PlaybackAdStateChangeListenerSet extends EventListenerSet<PlaybackAdStateChangeListener> implements PlaybackAdStateChangeListener {

    /**
     * Each ad callback below works the same way. With an empty set it does nothing; otherwise it
     * notifies listeners in the set's iteration order.
     */
    @Override
    public void onAdPlaybackLoaded() {
        final Set<PlaybackAdStateChangeListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackAdStateChangeListener listener : listeners) {
                // Callbacks run on the caller's thread while it holds the set's monitor. The lock
                // is reentrant, so a listener running on this thread can still enter it.
                listener.onAdPlaybackLoaded();
            }
        }
    }

    @Override
    public void onAdPlaybackPaused() {
        final Set<PlaybackAdStateChangeListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackAdStateChangeListener listener : listeners) {
                listener.onAdPlaybackPaused();
            }
        }
    }

    @Override
    public void onAdPlaybackPlaying() {
        final Set<PlaybackAdStateChangeListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackAdStateChangeListener listener : listeners) {
                listener.onAdPlaybackPlaying();
            }
        }
    }

    @Override
    public void onAdPlaybackCompleted() {
        final Set<PlaybackAdStateChangeListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackAdStateChangeListener listener : listeners) {
                listener.onAdPlaybackCompleted();
            }
        }
    }
}
