/*
 * Checks ContentSizeEstimator, which estimates the bytes needed for a title from its duration and
 * bitrate plus a per-item overhead. It also estimates how much of that is still needed, given what
 * a StreamReaderState holds. The held stub answers from a contiguous run of two-second chunks, and
 * the estimator's first and last available times and its remaining size follow those chunks. The
 * live flag keeps the remaining estimate at the full total.
 */
package com.amazon.avod.content.smoothstream.streamstate;

import static org.junit.Assert.assertEquals;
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
public class ContentSizeEstimatorTest {
    /**
     * Video stub in which chunk i starts at 2i s and lasts 2 s; getChunkIndexFromNanos always
     * answers 0.
     */
    private static final StreamIndex VIDEO = new StreamIndex() {
        @Override public int getIndex() { return 0; }
        @Override public StreamType getType() { return StreamType.VIDEO; }
        @Override public QualityLevel[] getSortedQualityLevels(final int chunkIndex) { return new QualityLevel[0]; }
        @Override public long getChunkTimeInNanos(final int chunkIndex) { return TimeUnit.SECONDS.toNanos(2L * chunkIndex); }
        @Override public long getChunkDurationInNanos(final int chunkIndex) { return TimeUnit.SECONDS.toNanos(2); }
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

    /** Holds chunks first to last (inclusive) of two seconds each. */
    private static StreamReaderState held(final int first, final int last) {
        return new StreamReaderState() {
            @Override
            public long getDurationAfterPositionInNanos(final long positionInNanos) {
                // Held time after a position runs from the later of the position and the first
                // chunk's start to the end of the last chunk, and never drops below zero; held(0,
                // 14) from position 0 gives 30 s.
                return Math.max(0, TimeUnit.SECONDS.toNanos(2L * (last + 1)) - Math.max(positionInNanos, TimeUnit.SECONDS.toNanos(2L * first)));
            }
            @Override public SmoothStreamingURI getEarliestExistingUri() { return new SmoothStreamingURI(VIDEO, first); }
            @Override public SmoothStreamingURI getLatestExistingUri() { return new SmoothStreamingURI(VIDEO, last); }
        };
    }

    @Test
    public void remainingSizeShrinksWithTheWholeSecondsHeldAndLiveKeepsTheFullEstimate() {
        // 1,000,000 bits/s is 125,000 bytes/s over 120 s, plus (1000 + 4096) bytes for 10 items.
        final long total = 125_000L * 120 + 5096L * 10;
        final ContentSizeEstimator vod = new ContentSizeEstimator(held(0, 14), TimeUnit.SECONDS.toNanos(120),
                1_000_000, 10, 1000, false);
        assertEquals(total, vod.getTotalNeededSizeInBytes());
        assertEquals(0, vod.getFirstAvailableTimeInNanos());
        // The end of chunk 14 is 2 × 15 = 30 s.
        assertEquals(TimeUnit.SECONDS.toNanos(30), vod.getLastAvailableTimeInNanos());
        // 30 of the 120 s are held, a quarter, so three quarters remain: 11,288,220 bytes after
        // the cast to long.
        assertEquals((long) (total * 0.75), vod.getRemainingNeededSizeInBytes());

        final ContentSizeEstimator live = new ContentSizeEstimator(held(0, 14), TimeUnit.SECONDS.toNanos(120),
                1_000_000, 10, 1000, true);
        // With the same held chunks, the live estimate stays at the full total.
        assertEquals(total, live.getRemainingNeededSizeInBytes());
    }

    @Test
    public void fullyDownloadedOnlyWhenEverythingAfterThePositionIsHeld() {
        // Chunks 5 to 59 hold 10 s to 120 s, up to the end of the 120 s title.
        final ContentSizeEstimator estimator = new ContentSizeEstimator(held(5, 59), TimeUnit.SECONDS.toNanos(120),
                1_000_000, 10, 1000, false);
        // From 10 s the stub reports 110 s held, which is all that is left.
        assertTrue(estimator.isFullyDownloadedFromNanos(TimeUnit.SECONDS.toNanos(10)));
        assertTrue(estimator.isFullyDownloadedFromNanos(TimeUnit.SECONDS.toNanos(50)));
        // From 0 the stub still reports only 110 s, since 0 to 10 s is not held.
        assertFalse(estimator.isFullyDownloadedFromNanos(0));
    }
}
