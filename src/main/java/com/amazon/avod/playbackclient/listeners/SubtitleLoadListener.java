package com.amazon.avod.playbackclient.listeners;

import com.amazon.avod.playbackclient.subtitle.internal.SubtitleCollection;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleLanguage;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;

/**
 * Told of each piece of subtitle data once its cues are read.
 */
public interface SubtitleLoadListener {
    /**
     * @param language the language the cues are in.
     * @param subtitleCollection the cues read.
     * @param startTime where the data starts, in milliseconds, where known.
     * @param endTime where the data ends, in milliseconds, where known.
     */
    void onDataLoadResponded(@Nonnull SubtitleLanguage language, @Nonnull SubtitleCollection subtitleCollection,
            @Nonnull Optional<Long> startTime, @Nonnull Optional<Long> endTime);
}
