/*
 * Forwards low-performance reports to every listener in the EventListenerSet base, iterating the
 * set from getListeners while holding its monitor.
 */
package com.amazon.avod.media.playback.internal.listener;

import com.amazon.avod.media.framework.event.EventListenerSet;
import com.amazon.avod.playback.PlaybackPerformanceEventListener;
import com.amazon.avod.playback.PlaybackPerformanceReport;

import java.util.Set;

import javax.annotation.concurrent.ThreadSafe;

/**
 * {@link EventListenerSet} that manages a collection of {@link PlaybackPerformanceEventListener} objects.
 */
@ThreadSafe
public class PlaybackPerformanceEventListenerSet extends EventListenerSet<PlaybackPerformanceEventListener>
        implements PlaybackPerformanceEventListener {

    @Override
    public void onLowPerformance(final PlaybackPerformanceReport performanceResults) {
        final Set<PlaybackPerformanceEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackPerformanceEventListener listener : listeners) {
                // Each listener receives the same report instance, so a listener that modifies it
                // changes what the later listeners see.
                listener.onLowPerformance(performanceResults);
            }
        }
    }
}
