package com.amazon.avod.media.playback.source;

import com.amazon.avod.playback.PlaybackException;
import com.amazon.avod.playback.sampling.SampleHolder;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The samples of one track held between the content and the track's decoder: the renderer
 * submits them, the pipeline takes them in order.
 */
public interface MediaSource {
    void submitSample(@Nonnull SampleHolder sampleHolder) throws PlaybackException;

    /**
     * @return whether a sample waits to be taken.
     */
    boolean hasNext();

    /**
     * @return the sample that waits to be taken, in the form the decoder takes.
     */
    @Nonnull
    SampleHolder getCurrentSample();

    /**
     * Drops the sample that was waiting; the next one waits in its place.
     */
    void advance();

    /**
     * @return the track's header where it goes to the decoder ahead of the samples, once after
     * creation and after each flush; otherwise null.
     */
    @Nullable
    byte[] pollStandaloneHeader();

    boolean hasReadEndOfStream();

    boolean hasCapacityForMoreSamples();

    /**
     * @return when the last submitted sample plays, in nanoseconds, or -1 before any.
     */
    long getLastSubmittedTimeInNanos();

    long getBufferedTimeUs();

    long getBufferedBytes();

    long getCapacityUs();

    long getCapacityBytes();

    /**
     * Drops every held sample, as after a seek.
     */
    void flush();

    void dispose();
}
