package com.amazon.avod.media.playback.internal.listener;

import com.amazon.avod.media.framework.event.EventListenerSet;
import com.amazon.avod.playback.LiveTimeWindowEventListener;

import java.util.Set;

import javax.annotation.concurrent.ThreadSafe;

/**
 * {@link EventListenerSet} that manages a collection of {@link LiveTimeWindowEventListener} objects.
 */
@ThreadSafe
public class LiveTimeWindowEventListenerSet extends EventListenerSet<LiveTimeWindowEventListener> implements LiveTimeWindowEventListener {

    /**
     * Passes restrictedWindow through as received. No range check is applied, so any long value,
     * including zero or a negative one, reaches the listeners.
     */
    @Override
    public void onTimeWindowRestricted(long restrictedWindow) {
        final Set<LiveTimeWindowEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final LiveTimeWindowEventListener listener : listeners) {
                listener.onTimeWindowRestricted(restrictedWindow);
            }
        }
    }
}
