package com.amazon.avod.playback.subtitles;

import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nonnull;

/**
 * Takes the subtitle fragments the playback engine reads from the stream and hands each to the
 * listeners registered with it, as a playback experience controller registers them.
 */
public class SubtitlesEngine implements SubtitlesListener {
    private final Set<SubtitlesListener> mListeners = new CopyOnWriteArraySet<>();

    public void registerSubtitleListener(@Nonnull final SubtitlesListener listener) {
        mListeners.add(Preconditions.checkNotNull(listener, "listener"));
    }

    public void deregisterSubtitleListener(@Nonnull final SubtitlesListener listener) {
        mListeners.remove(Preconditions.checkNotNull(listener, "listener"));
    }

    @Override
    public void onRenderSubtitles(final ByteBuffer buffer, final long fragmentStartTime, final long fragmentEndTime,
            final long audioVideoOffsetMillis, final String manifestLanguageCode) {
        for (final SubtitlesListener listener : mListeners) {
            // Each listener reads its own view, so one listener's reading leaves the others' position alone.
            listener.onRenderSubtitles(buffer.duplicate(), fragmentStartTime, fragmentEndTime, audioVideoOffsetMillis,
                    manifestLanguageCode);
        }
    }
}
