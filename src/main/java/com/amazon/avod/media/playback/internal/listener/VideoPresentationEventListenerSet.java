/*
 * Fans video presentation events out to every listener held by the EventListenerSet base; unlike
 * PlaybackEventListenerSet, most callbacks here also carry the VideoPresentation that raised the
 * event. Each method fetches the set with getListeners, locks it for the duration of the loop, and
 * calls the same method on each member with the unchanged arguments. Since the class implements
 * VideoPresentationEventListener, a presentation can report to this one object and reach all
 * registered listeners.
 */
package com.amazon.avod.media.playback.internal.listener;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.framework.event.EventListenerSet;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationEventListener;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * {@link EventListenerSet} that manages a collection of {@link VideoPresentationEventListener} objects.
 */
@ThreadSafe
public class VideoPresentationEventListenerSet extends EventListenerSet<VideoPresentationEventListener>
        implements VideoPresentationEventListener {

    @Override
    public void onCompletion(final VideoPresentation presentation) {
        final Set<VideoPresentationEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final VideoPresentationEventListener listener : listeners) {
                listener.onCompletion(presentation);
            }
        }
    }

    @Override
    public void onError(final VideoPresentation presentation, final MediaErrorCode errorCode) {
        final Set<VideoPresentationEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final VideoPresentationEventListener listener : listeners) {
                // The presentation and error code go to each listener as given, so a listener can
                // tell which presentation failed from the first argument.
                listener.onError(presentation, errorCode);
            }
        }
    }

    @Override
    public void onPrepared(final VideoPresentation presentation, final PlaybackDataSource dataSource) {
        final Set<VideoPresentationEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final VideoPresentationEventListener listener : listeners) {
                listener.onPrepared(presentation, dataSource);
            }
        }
    }

    @Override
    public void onStarted(@Nonnull final VideoPresentation presentation, @Nonnull final PlaybackDataSource dataSource) {
        final Set<VideoPresentationEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final VideoPresentationEventListener listener : listeners) {
                // Both arguments are forwarded by reference, so every listener receives the same
                // presentation and data source objects.
                listener.onStarted(presentation, dataSource);
            }
        }
    }

    @Override
    public void onTerminated() {
        final Set<VideoPresentationEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final VideoPresentationEventListener listener : listeners) {
                // Terminated carries no presentation, so listeners cannot tell from this call
                // alone which presentation ended.
                listener.onTerminated();
            }
        }
    }
}
