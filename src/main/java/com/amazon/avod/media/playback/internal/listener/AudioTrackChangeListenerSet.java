/*
 * Fans audio track change notifications out to every registered listener: each callback fetches
 * the listener set from the EventListenerSet base, locks on that set, and forwards the same
 * arguments to each member in turn. Because this class itself implements the listener interface,
 * it can be registered wherever a single listener is expected.
 */
package com.amazon.avod.media.playback.internal.listener;

import com.amazon.avod.media.framework.event.EventListenerSet;
import com.amazon.avod.playback.AudioTrackChangeListener;
import com.google.common.base.Optional;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * {@link EventListenerSet} that manages a collection of {@link AudioTrackChangeListener} objects.
 */
@ThreadSafe
public class AudioTrackChangeListenerSet extends EventListenerSet<AudioTrackChangeListener> implements AudioTrackChangeListener {
    @Override
    public void onAudioTrackChangeStarted(@Nonnull final Optional<String> startedLanguageCode, @Nonnull final Optional<String> startedTrackId) {
        final Set<AudioTrackChangeListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (AudioTrackChangeListener listener : listeners) {
                // Both Optionals are passed through untouched, so an absent language code or track
                // id reaches listeners as absent rather than as null.
                listener.onAudioTrackChangeStarted(startedLanguageCode, startedTrackId);
            }
        }
    }

    @Override
    public void onAudioTrackChangeCompleted(@Nonnull final Status status) {
        final Set<AudioTrackChangeListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (AudioTrackChangeListener listener : listeners) {
                listener.onAudioTrackChangeCompleted(status);
            }
        }
    }
}
