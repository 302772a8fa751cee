package com.amazon.avod.playbackclient;

import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationEventListener;
import com.amazon.avod.playback.PlaybackContentEventListener;
import com.amazon.avod.playback.PlaybackException;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.ExecutionException;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Future which wraps an event listener, allowing for asynchronous pull-based usage of the listeners.
 * 
 * When an event is received on a listener, the pull-based usage will be satisfied with a future.
 */
@ThreadSafe
public class PlaybackMetadataFuture implements PlaybackContentEventListener, VideoPresentationEventListener {
    
    /**
     * Completes only once. Whichever of set or setException runs first decides the result, and
     * later calls are ignored.
     */
    private final SettableFuture<PlaybackMetadata> mInnerFuture;
    
    public PlaybackMetadataFuture() {
        this(SettableFuture.<PlaybackMetadata>create());
    }
    
    /**
     * Package-private so a prepared future can be injected.
     */
    PlaybackMetadataFuture(@Nonnull final SettableFuture<PlaybackMetadata> innerFuture) {
        mInnerFuture = Preconditions.checkNotNull(innerFuture, "innerFuture");
    }
    
    @Override
    public void onContentMetadataAvailable(
            final VideoResolution[] availableVideoResolutions,
            final double videoFramerateFps) {
        // A second metadata event, or one that arrives after an error, does not change the result.
        mInnerFuture.set(new PlaybackMetadata(availableVideoResolutions, videoFramerateFps));
    }
    
    @Override
    public void onError(final VideoPresentation videoPresentation, final MediaErrorCode error) {
        // Callers of getPlaybackMetadata receive this as the cause of an ExecutionException.
        mInnerFuture.setException(new PlaybackException(error.toReportableString()));
    }
    
    /**
     * Gets the playback metadata, waiting until it is available.
     * 
     * @return The playback metadata.
     * @throws InterruptedException Interrupted while waiting for event.
     * @throws ExecutionException Error occured while obtaining metadata.
     */
    @Nonnull
    public PlaybackMetadata getPlaybackMetadata() throws InterruptedException, ExecutionException {
        // Blocks with no timeout. If neither callback ever fires, this waits forever, so avoid
        // calling it on the thread that delivers the events.
        return mInnerFuture.get();
    }
    
    @Override
    public void onStarted(@Nonnull final VideoPresentation videoPresentation,
            @Nonnull final PlaybackDataSource dataSource) {
        // Unused
    }
    
    @Override
    public void onPrepared(final VideoPresentation videoPresentation,
            final PlaybackDataSource dataSource) {
        // Unused
    }
    
    @Override
    public void onContentDownloaded() {
        // Unused
    }
    
    @Override
    public void onCompletion(final VideoPresentation videoPresentation) {
        // Unused
    }
    
    @Override
    public void onTerminated() {
        // Unused
    }
    
    /**
     * Metadata which may be extracted from playback.
     */
    @Immutable
    public static class PlaybackMetadata {
        
        private final ImmutableList<VideoResolution> mAvailableVideoResolutions;
        private final double mVideoFramerateFps;
        
        /**
         * @param availableVideoResolutions
         *            Available video resolutions of the content.
         * @param videoFramerateFps
         *            Framerate of the video content.
         */
        public PlaybackMetadata(
                @Nonnull final VideoResolution[] availableVideoResolutions,
                final double videoFramerateFps) {
            Preconditions.checkNotNull(availableVideoResolutions, "availableVideoResolutions");
            // The copy is independent of later changes to the caller's array. ImmutableList.copyOf
            // throws NullPointerException if any element is null.
            this.mAvailableVideoResolutions = ImmutableList.copyOf(availableVideoResolutions);
            this.mVideoFramerateFps = videoFramerateFps;
        }
        
        /**
         * @return Available video resolutions of the content.
         */
        @Nonnull
        public ImmutableList<VideoResolution> getAvailableVideoResolutions() {
            // Defensive copies are not required due to being immutable.
            return mAvailableVideoResolutions;
        }
        
        /**
         * @return Video framerate of the content.
         */
        public double getVideoFramerateFps() {
            return mVideoFramerateFps;
        }
    }
}
