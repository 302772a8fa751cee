/*
 * Holds back audio fragment downloads so audio never gets too far ahead of the video already
 * downloaded. Video downloads reported through onFragmentDownloaded advance a high-water mark.
 * shouldDownload compares each audio fragment's start time against that mark, or against the seek
 * resume time when no video has arrived since the seek. onSeeked resets the mark. All three
 * methods share state under one mutex, so they can be called from different download threads.
 */
package com.amazon.avod.content.dash.quality.downloading.downloadsynchronizer;

import com.amazon.avod.annotate.Positive;
import com.amazon.avod.content.smoothstream.SmoothStreamingURI;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

public class DashAudioVideoDownloadSynchronizer implements DownloadSynchronizer {
    private final long mMaxDeltaInNanos;
    /**
     * Latest start time of a non-init video fragment seen since the last seek; it only moves
     * forward until onSeeked resets it to INVALID_TIME.
     */
    private long mLastVideoFragmentDownloadedPresentationTimeInNanos = INVALID_TIME;
    /**
     * Set only by onSeeked and stays INVALID_TIME until the first seek, so before any seek and any
     * video, shouldDownload lets every audio fragment through.
     */
    private long mResumeTimeNanos = INVALID_TIME;
    private static final long INVALID_TIME = -1;
    private final Object mMutex = new Object();

    /**
     * Constructor of the class
     * @param maxDeltaInSeconds maximum value of the time difference between video and audio fragments allowed
     *                          during downloading
     */
    public DashAudioVideoDownloadSynchronizer( final @Positive long maxDeltaInSeconds ) {
        Preconditions.checkArgument( maxDeltaInSeconds > 0, "delta time should be greater than 0" );

        DLog.devf("DashAudioVideoDownloadSynchronizer is initialized with %s as maxDeltaSeconds", maxDeltaInSeconds);
        // Example: a delta of 10 seconds is stored as 10,000,000,000 ns.
        this.mMaxDeltaInNanos = TimeSpan.fromSeconds( maxDeltaInSeconds ).getTotalNanoSeconds( );
    }

    @Override
    public void onSeeked( final long resumeTimeNanos ) {
        synchronized ( mMutex ) {
            mLastVideoFragmentDownloadedPresentationTimeInNanos = INVALID_TIME;
            mResumeTimeNanos = resumeTimeNanos;
        }
    }

    @Override
    public void onFragmentDownloaded( final SmoothStreamingURI uri ) {
        synchronized ( mMutex ) {
            final long fragmentStartTimeInNanos = uri.getPresentationTimeInNanos( );

            // Because the mark starts at -1, the first video fragment with a start time of 0 or
            // later always passes this comparison.
            if ( !uri.isVideo( ) || uri.isInitFragment( ) ||
                    fragmentStartTimeInNanos <= mLastVideoFragmentDownloadedPresentationTimeInNanos ) {
                return;
            }

            mLastVideoFragmentDownloadedPresentationTimeInNanos = fragmentStartTimeInNanos;
        }
    }

    @Override
    public boolean shouldDownload( final SmoothStreamingURI uri ) {
        synchronized ( mMutex ) {
            // Video, subtitle and init fragments are never held back; only audio media fragments
            // are gated.
            if ( !uri.isAudio( ) || uri.isInitFragment( ) ) {
                return true;
            }

            final long fragmentStartTimeInNanos = uri.getPresentationTimeInNanos( );
            long compareTime = mLastVideoFragmentDownloadedPresentationTimeInNanos;
            if ( compareTime == INVALID_TIME ) {
                compareTime = mResumeTimeNanos;
            }

            if ( compareTime != INVALID_TIME ) {
                // Example with a 10 s delta and the last video at 30 s: audio starting at 39 s
                // gives 9 s < 10 s and downloads, while audio at 40 s gives exactly 10 s and
                // waits.
                return fragmentStartTimeInNanos - compareTime < mMaxDeltaInNanos;
            } else {
                return true;
            }
        }
    }
}
