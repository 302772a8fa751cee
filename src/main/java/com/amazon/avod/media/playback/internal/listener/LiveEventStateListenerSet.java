package com.amazon.avod.media.playback.internal.listener;

import com.amazon.avod.media.framework.event.EventListenerSet;
import com.amazon.avod.playback.LiveEventStateListener;

import java.util.Set;

import javax.annotation.concurrent.ThreadSafe;

/**
 * {@link EventListenerSet} that manages a collection of {@link LiveEventStateListener} objects.
 */
@ThreadSafe
public class LiveEventStateListenerSet extends EventListenerSet<LiveEventStateListener> implements LiveEventStateListener {

    @Override
    public void onEventEnd() {
        final Set<LiveEventStateListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final LiveEventStateListener listener : listeners) {
                // The set's monitor is held during each callback, so a slow listener delays every
                // other thread that synchronizes on this set.
                listener.onEventEnd();
            }
        }
    }
}
