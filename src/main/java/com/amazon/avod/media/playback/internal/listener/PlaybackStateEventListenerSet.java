/*
 * Relays playback state transitions (start, stop, pause, resume, seek start and end, restart
 * success) to every listener held by the EventListenerSet base. Each method gets the set from
 * getListeners, holds its monitor during the loop, and forwards its arguments unchanged to the
 * matching method on each member. The class keeps no state of its own, so it neither orders nor
 * filters events: a pause sent twice reaches listeners twice, and a seek end is not matched to an
 * earlier seek start.
 */
package com.amazon.avod.media.playback.internal.listener;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.event.EventListenerSet;
import com.amazon.avod.playback.PlaybackEventContext;
import com.amazon.avod.playback.PlaybackStateEventListener;

import java.util.Set;

import javax.annotation.concurrent.ThreadSafe;

/**
 * {@link EventListenerSet} that manages a collection of {@link PlaybackStateEventListener} objects.
 */
@ThreadSafe
public class PlaybackStateEventListenerSet extends EventListenerSet<PlaybackStateEventListener> implements PlaybackStateEventListener {

    @Override
    public void onStart(final PlaybackEventContext playbackEventContext) {
        final Set<PlaybackStateEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackStateEventListener listener : listeners) {
                // Listeners run on the calling thread while the set's lock is held, so any code
                // that also locks this set waits until every listener has returned.
                listener.onStart(playbackEventContext);
            }
        }
    }

    @Override
    public void onStop(final PlaybackEventContext playbackEventContext) {
        final Set<PlaybackStateEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackStateEventListener listener : listeners) {
                listener.onStop(playbackEventContext);
            }
        }
    }

    @Override
    public void onResume(final PlaybackEventContext playbackEventContext) {
        final Set<PlaybackStateEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackStateEventListener listener : listeners) {
                listener.onResume(playbackEventContext);
            }
        }
    }

    @Override
    public void onPause(final PlaybackEventContext playbackEventContext) {
        final Set<PlaybackStateEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackStateEventListener listener : listeners) {
                // An exception from any listener leaves the loop early, and listeners after it in
                // the iteration order miss the pause.
                listener.onPause(playbackEventContext);
            }
        }
    }

    @Override
    public void onSeekStart(final TimeSpan startPosition, final PlaybackEventContext playbackEventContext) {
        final Set<PlaybackStateEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackStateEventListener listener : listeners) {
                // The start position is the only argument besides the event context among these
                // callbacks; the same TimeSpan reference is given to each listener.
                listener.onSeekStart(startPosition, playbackEventContext);
            }
        }
    }

    @Override
    public void onSeekEnd(final PlaybackEventContext playbackEventContext) {
        final Set<PlaybackStateEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackStateEventListener listener : listeners) {
                listener.onSeekEnd(playbackEventContext);
            }
        }
    }

    @Override
    public void onRestartSuccess() {
        final Set<PlaybackStateEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackStateEventListener listener : listeners) {
                // Unlike the other callbacks in this class, restart success carries no
                // PlaybackEventContext, so listeners get no arguments with it.
                listener.onRestartSuccess();
            }
        }
    }
}
