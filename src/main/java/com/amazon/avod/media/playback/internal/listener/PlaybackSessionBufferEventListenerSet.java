/*
 * Broadcasts buffering start, progress and end events to the listeners held by the
 * EventListenerSet base. Every method fetches the set with getListeners, holds its monitor while
 * looping, and calls the matching method on each listener with the same arguments. Ordering
 * between start and end events comes entirely from the caller; this class keeps no state and does
 * not pair them.
 */
package com.amazon.avod.media.playback.internal.listener;

import com.amazon.avod.media.framework.event.EventListenerSet;
import com.amazon.avod.playback.BufferingAnalysis;
import com.amazon.avod.playback.PlaybackBufferEventType;
import com.amazon.avod.playback.PlaybackEventContext;
import com.amazon.avod.playback.PlaybackSessionBufferEventListener;

import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * {@link EventListenerSet} that manages a collection of {@link PlaybackSessionBufferEventListener} objects.
 */
@ThreadSafe
public class PlaybackSessionBufferEventListenerSet extends EventListenerSet<PlaybackSessionBufferEventListener>
        implements PlaybackSessionBufferEventListener {

    @Override
    public void onBufferStart(final PlaybackBufferEventType type, final PlaybackEventContext playbackEventContext,
            @Nullable final BufferingAnalysis bufferingReason) {
        final Set<PlaybackSessionBufferEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackSessionBufferEventListener listener : listeners) {
                // The buffering analysis is nullable and is passed through unchanged, so a null
                // reason reaches every listener as null.
                listener.onBufferStart(type, playbackEventContext, bufferingReason);
            }
        }
    }

    @Override
    @Deprecated
    public void onBufferProgress(final float percent) {
        final Set<PlaybackSessionBufferEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackSessionBufferEventListener listener : listeners) {
                // The deprecated progress callback is still forwarded to all listeners, and the
                // percent value is not range-checked here.
                listener.onBufferProgress(percent);
            }
        }
    }

    @Override
    public void onBufferEnd(final PlaybackBufferEventType type, final PlaybackEventContext playbackEventContext) {
        final Set<PlaybackSessionBufferEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackSessionBufferEventListener listener : listeners) {
                listener.onBufferEnd(type, playbackEventContext);
            }
        }
    }
}
