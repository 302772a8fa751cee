/*
 * Passes rights validation notices to each listener kept by the EventListenerSet base, locking the
 * set from getListeners for the length of the loop.
 */
package com.amazon.avod.media.playback.internal.listener;

import com.amazon.avod.media.framework.event.EventListenerSet;
import com.amazon.avod.playback.PlaybackRightsValidatedListener;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * {@link EventListenerSet} that manages a collection of {@link PlaybackRightsValidatedListener} objects.
 */
@ThreadSafe
public class PlaybackRightsValidatedListenerSet extends EventListenerSet<PlaybackRightsValidatedListener>
        implements PlaybackRightsValidatedListener {

    @Override
    public void onPlaybackRightsValidated(@Nonnull final String title, @Nullable final String licenseLastUpdateTimestamp) {
        final Set<PlaybackRightsValidatedListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackRightsValidatedListener listener : listeners) {
                // The timestamp is annotated as nullable and is forwarded unchanged, so each
                // listener has to handle the null case itself.
                listener.onPlaybackRightsValidated(title, licenseLastUpdateTimestamp);
            }
        }
    }
}
