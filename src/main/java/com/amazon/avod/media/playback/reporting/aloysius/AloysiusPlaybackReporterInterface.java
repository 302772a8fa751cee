package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.playback.event.playback.BufferStartEvent;
import com.amazon.avod.playback.event.playback.PauseEvent;
import com.amazon.avod.playback.event.playback.PlaybackLoadedEvent;
import com.amazon.avod.playback.event.playback.PlaybackStartEvent;
import com.amazon.avod.playback.event.playback.ResumeEvent;
import com.amazon.avod.playback.event.playback.SeekStartEvent;
import com.amazon.avod.playback.sye.events.SyePlaybackStartEvent;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports what happens in one playback (its start, stalls, pauses, seeks and end) as media events.
 */
public interface AloysiusPlaybackReporterInterface {
    void handlePlaybackLoadedEvent(@Nonnull PlaybackLoadedEvent event);

    void handleSyePlaybackStartEvent(@Nonnull SyePlaybackStartEvent event);

    void handleBufferStartEvent(@Nonnull BufferStartEvent event);

    void handlePauseEvent(@Nonnull PauseEvent event);

    void handleResumeEvent(@Nonnull ResumeEvent event);

    void handleSeekStart(@Nonnull SeekStartEvent event);

    void handlePlaybackStartEvent(@Nonnull PlaybackStartEvent event);

    /**
     * @return the id of the app instance the events are reported for.
     */
    @Nullable
    String getAppInstanceId();
}
