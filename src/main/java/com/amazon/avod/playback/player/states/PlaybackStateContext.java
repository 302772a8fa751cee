package com.amazon.avod.playback.player.states;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.drm.DecryptionContext;
import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.LifecycleProfiler;
import com.amazon.avod.playback.subtitles.SubtitlesEngine;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What the states of one playback state machine learn and share while it runs: the stream's audio
 * format, the content loaded, and what happened to it. Written on the machine's worker, read from
 * any thread.
 */
public class PlaybackStateContext {
    private volatile AudioFormat mAudioFormat;
    private volatile VideoSpecification mSpecification;
    private volatile ContentSession mContentSession;
    private volatile LifecycleProfiler mLifecycleProfiler;
    private volatile DecryptionContext mDecryptionContext;
    private volatile SubtitlesEngine mSubtitlesEngine;
    private volatile int mRendererStatusFlags;
    private volatile MediaException mFatalException;
    private volatile boolean mHasPlaybackStarted;

    @Nullable
    public AudioFormat getAudioFormat() {
        return mAudioFormat;
    }

    public void setAudioFormat(@Nonnull final AudioFormat audioFormat) {
        mAudioFormat = audioFormat;
    }

    @Nullable
    public VideoSpecification getSpecification() {
        return mSpecification;
    }

    @Nullable
    public ContentSession getContentSession() {
        return mContentSession;
    }

    /**
     * Sets the content that is loaded, with the specification it was asked for.
     */
    public void setContent(@Nonnull final VideoSpecification specification, @Nonnull final ContentSession contentSession) {
        mSpecification = specification;
        mContentSession = contentSession;
    }

    @Nullable
    public LifecycleProfiler getLifecycleProfiler() {
        return mLifecycleProfiler;
    }

    public void setLifecycleProfiler(@Nonnull final LifecycleProfiler lifecycleProfiler) {
        mLifecycleProfiler = lifecycleProfiler;
    }

    /**
     * @return how the content is decrypted; set once playback is started.
     */
    @Nullable
    public DecryptionContext getDecryptionContext() {
        return mDecryptionContext;
    }

    public void setDecryptionContext(@Nonnull final DecryptionContext decryptionContext) {
        mDecryptionContext = decryptionContext;
    }

    @Nullable
    public SubtitlesEngine getSubtitlesEngine() {
        return mSubtitlesEngine;
    }

    public void setSubtitlesEngine(@Nonnull final SubtitlesEngine subtitlesEngine) {
        mSubtitlesEngine = subtitlesEngine;
    }

    /**
     * @return the {@link com.amazon.avod.media.playback.support.VideoRenderer.RendererStatusFlags}
     *         of the playback's renderer.
     */
    public int getRendererStatusFlags() {
        return mRendererStatusFlags;
    }

    @Nullable
    public MediaException getFatalException() {
        return mFatalException;
    }

    /**
     * Records the error that ended playback.
     */
    public void setFatalException(@Nonnull final MediaException fatalException) {
        mFatalException = fatalException;
    }

    /**
     * Records that rendering has started; from then on a buffering is a stall of playback.
     */
    public void notifyPlaybackStarted() {
        mHasPlaybackStarted = true;
    }

    public boolean hasPlaybackStarted() {
        return mHasPlaybackStarted;
    }
}
