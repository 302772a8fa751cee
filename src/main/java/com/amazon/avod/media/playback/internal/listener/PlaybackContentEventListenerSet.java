/*
 * Broadcasts content events to all listeners held by the EventListenerSet base: each method locks
 * the set returned by getListeners and calls the matching method on every member, in the set's
 * iteration order.
 */
package com.amazon.avod.media.playback.internal.listener;

import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.framework.event.EventListenerSet;
import com.amazon.avod.playback.PlaybackContentEventListener;

import java.util.Set;

import javax.annotation.concurrent.ThreadSafe;

/**
 * {@link EventListenerSet} that manages a collection of {@link PlaybackContentEventListener} objects.
 */
@ThreadSafe
public class PlaybackContentEventListenerSet extends EventListenerSet<PlaybackContentEventListener> implements PlaybackContentEventListener {

    @Override
    public void onContentMetadataAvailable(final VideoResolution[] videoResolutions, final double playbackEnvelopePtsOffsetSeconds) {
        final Set<PlaybackContentEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackContentEventListener listener : listeners) {
                // The same VideoResolution array reference goes to every listener, so a change one
                // listener makes to its elements is visible to the listeners called after it.
                listener.onContentMetadataAvailable(videoResolutions, playbackEnvelopePtsOffsetSeconds);
            }
        }
    }

    @Override
    public void onContentDownloaded() {
        final Set<PlaybackContentEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackContentEventListener listener : listeners) {
                // With no registered listeners the loop body never runs and the call does nothing.
                listener.onContentDownloaded();
            }
        }
    }
}
