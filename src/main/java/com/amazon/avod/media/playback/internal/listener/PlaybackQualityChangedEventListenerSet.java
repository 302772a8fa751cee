/*
 * Multicasts quality change events for video bitrate and resolution, audio bitrate and format, and
 * HDR state to the listeners held by the EventListenerSet base. Each of the three methods follows
 * one pattern: fetch the set with getListeners, lock it, and call the same method with unchanged
 * arguments on each member. Notifications are synchronous, so a method returns only after every
 * listener has handled the event.
 */
package com.amazon.avod.media.playback.internal.listener;

import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.framework.event.EventListenerSet;
import com.amazon.avod.playback.PlaybackEventContext;
import com.amazon.avod.playback.PlaybackQualityChangedEventListener;

import java.util.Set;

import javax.annotation.concurrent.ThreadSafe;

/**
 * {@link EventListenerSet} that manages a collection of {@link PlaybackQualityChangedEventListener} objects.
 */
@ThreadSafe
public class PlaybackQualityChangedEventListenerSet extends EventListenerSet<PlaybackQualityChangedEventListener>
        implements PlaybackQualityChangedEventListener {

    @Override
    public void onVideoQualityChanged(final int oldVideoBitrateKbps,
            final VideoResolution oldResolution,
            final VideoResolution[] availableResolutions,
            final PlaybackEventContext playbackEventContext) {
        final Set<PlaybackQualityChangedEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackQualityChangedEventListener listener : listeners) {
                // The old resolution and the array of available resolutions are handed over by
                // reference without copying, so every listener sees the same array.
                listener.onVideoQualityChanged(oldVideoBitrateKbps, oldResolution, availableResolutions, playbackEventContext);
            }
        }
    }

    @Override
    public void onAudioQualityChanged(final int oldAudioBitrateKbps,
            final AudioFormat audioFormat,
            final PlaybackEventContext playbackEventContext) {
        final Set<PlaybackQualityChangedEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackQualityChangedEventListener listener : listeners) {
                listener.onAudioQualityChanged(oldAudioBitrateKbps, audioFormat, playbackEventContext);
            }
        }
    }

    @Override
    public void onDynamicRangeChange(final boolean inHDR) {
        final Set<PlaybackQualityChangedEventListener> listeners = getListeners();
        // Synchronize while we access the listeners collection
        synchronized (listeners) {
            for (final PlaybackQualityChangedEventListener listener : listeners) {
                // The flag is forwarded as given; nothing here compares it with earlier calls, so
                // sending the same value twice notifies listeners twice.
                listener.onDynamicRangeChange(inHDR);
            }
        }
    }
}
