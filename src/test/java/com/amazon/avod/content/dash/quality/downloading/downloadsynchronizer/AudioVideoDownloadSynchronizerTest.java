/*
 * Exercises both audio/video download synchronizers against a stub stream whose chunk n starts at
 * n seconds. Each test feeds onFragmentDownloaded and onSeeked in order, then asks shouldDownload
 * about chosen chunks. The DASH synchronizer holds audio back from the last video chunk or from
 * the seek point. The bidirectional one holds back whichever type runs ahead.
 */
package com.amazon.avod.content.dash.quality.downloading.downloadsynchronizer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.avod.content.smoothstream.SmoothStreamingURI;
import com.amazon.avod.content.smoothstream.manifest.QualityLevel;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.content.smoothstream.manifest.StreamType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioVideoDownloadSynchronizerTest {
    /** A stream of one-second chunks. */
    private static StreamIndex stream(final int index, final StreamType type) {
        // Only index, type and chunk timing matter; the four string getters throw if called.
        return new StreamIndex() {
            @Override public int getIndex() { return index; }
            @Override public StreamType getType() { return type; }
            @Override public QualityLevel[] getSortedQualityLevels(final int chunkIndex) { return new QualityLevel[0]; }
            @Override public long getChunkTimeInNanos(final int chunkIndex) { return TimeUnit.SECONDS.toNanos(chunkIndex); }
            @Override public long getChunkDurationInNanos(final int chunkIndex) { return TimeUnit.SECONDS.toNanos(1); }
            @Override public int getChunkIndexFromNanos(final long timeInNanos) { return 0; }
            @Override public long getEncodeTimeMillis(final long mediaTimeMillis) { return -1; }
            @Override public long getMediaTimeFromEncodeTimeMillis(final long encodeTimeMillis) { return -1; }
            @Override public float getMaxFrameRate() { return 0; }
            @Override public boolean isHdr() { return false; }
            @Override public int getNumChunks() { return 0; }
            @Override public boolean requiresInitFragments() { return false; }
            @Override public String getFourCC() { throw new UnsupportedOperationException(); }
            @Override public String getLanguage() { throw new UnsupportedOperationException(); }
            @Override public String getAudioTrackId() { throw new UnsupportedOperationException(); }
            @Override public String getPeriodIdWithTimestampNanos(final long timeInNanos) { throw new UnsupportedOperationException(); }
            @Override public double getChunkQualityScore(final QualityLevel qualityLevel, final int chunkIndex) { return 0; }
        };
    }

    private static final StreamIndex VIDEO = stream(0, StreamType.VIDEO);
    private static final StreamIndex AUDIO = stream(1, StreamType.AUDIO);

    @Test
    public void dashSynchronizerHoldsAudioBackFromTheLastVideoOrTheResumePoint() {
        final DashAudioVideoDownloadSynchronizer synchronizer = new DashAudioVideoDownloadSynchronizer(5);
        // Before any video chunk is recorded, audio is not held back at all, even at chunk 100.
        assertTrue(synchronizer.shouldDownload(new SmoothStreamingURI(AUDIO, 100)));

        synchronizer.onFragmentDownloaded(new SmoothStreamingURI(VIDEO, 10));
        // With limit 5, video chunk 10 lets audio chunks up to 14 through and stops 15: a lead of
        // five is already too far.
        assertTrue(synchronizer.shouldDownload(new SmoothStreamingURI(AUDIO, 14)));
        assertFalse(synchronizer.shouldDownload(new SmoothStreamingURI(AUDIO, 15)));
        // The init fragment of audio chunk 15 passes, although the chunk itself is held back.
        assertTrue(synchronizer.shouldDownload(new SmoothStreamingURI(AUDIO, 15).getInitFragmentUri()));

        // A seek to 60 s becomes the new reference, so 64 passes and 65 is held.
        synchronizer.onSeeked(TimeUnit.SECONDS.toNanos(60));
        assertTrue(synchronizer.shouldDownload(new SmoothStreamingURI(AUDIO, 64)));
        assertFalse(synchronizer.shouldDownload(new SmoothStreamingURI(AUDIO, 65)));
    }

    @Test
    public void bidirectionalSynchronizerHoldsBackWhicheverTypeRunsAhead() {
        final BidirectionalAudioVideoSynchronizer synchronizer = new BidirectionalAudioVideoSynchronizer(2);
        synchronizer.onFragmentDownloaded(new SmoothStreamingURI(AUDIO, 10));
        // With limit 2, recorded audio chunk 10 allows video 11 and holds video 12, so the rule
        // also runs from audio to video.
        assertTrue(synchronizer.shouldDownload(new SmoothStreamingURI(VIDEO, 11)));
        assertFalse(synchronizer.shouldDownload(new SmoothStreamingURI(VIDEO, 12)));

        // A video init fragment does not count as a video download: audio 30 still passes, though
        // a video position of 20 would have held it.
        synchronizer.onFragmentDownloaded(new SmoothStreamingURI(VIDEO, 20).getInitFragmentUri());
        assertTrue(synchronizer.shouldDownload(new SmoothStreamingURI(AUDIO, 30)));
        synchronizer.onFragmentDownloaded(new SmoothStreamingURI(VIDEO, 11));
        // Once video chunk 11 is recorded, audio 13 is held, because a lead of two is too far.
        assertFalse(synchronizer.shouldDownload(new SmoothStreamingURI(AUDIO, 13)));

        // Unlike the DASH case, this seek leaves no position at 0 s that would hold audio 13 back.
        synchronizer.onSeeked(0);
        assertTrue(synchronizer.shouldDownload(new SmoothStreamingURI(AUDIO, 13)));
    }
}
