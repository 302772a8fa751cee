/*
 * Checks PeriodView, which numbers chunks across a chain of periods with virtual indexes and maps
 * each virtual index back to a manifest index and the StreamIndex of its period. A view is built
 * through PeriodView.Builder. Passing an earlier view to the builder together with the refresh
 * validator config carries its numbering and its stream index synchronizer into the new view.
 * Lookups by time and conversions of encode time go through whichever period holds the time, and
 * give an exception or -1 when no period does.
 */
package com.amazon.avod.content.smoothstream.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import amazon.android.config.ConfigRegistry;

import com.amazon.avod.content.ContentException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PeriodViewTest {
    @Before
    public void setUp() {
        // Runs before each test, so the registry is initialized against the Robolectric
        // application before any view is built.
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    /** Chunk i starts at 2i seconds, lasts 2 seconds, and was encoded at 1,000,000 ms plus its media time. */
    private static StreamIndex stream() {
        return new StreamIndex() {
            @Override public int getIndex() { return 0; }
            @Override public StreamType getType() { return StreamType.VIDEO; }
            @Override public QualityLevel[] getSortedQualityLevels(final int chunkIndex) { return new QualityLevel[0]; }
            @Override public long getChunkTimeInNanos(final int chunkIndex) { return TimeUnit.SECONDS.toNanos(2L * chunkIndex); }
            @Override public long getChunkDurationInNanos(final int chunkIndex) { return TimeUnit.SECONDS.toNanos(2); }
            // Floor division by two seconds: 214 s gives chunk 107, and 10 s gives chunk 5.
            @Override public int getChunkIndexFromNanos(final long timeInNanos) { return (int) (timeInNanos / TimeUnit.SECONDS.toNanos(2)); }
            @Override public long getEncodeTimeMillis(final long mediaTimeMillis) { return 1_000_000L + mediaTimeMillis; }
            @Override public long getMediaTimeFromEncodeTimeMillis(final long encodeTimeMillis) { return encodeTimeMillis - 1_000_000L; }
            @Override public float getMaxFrameRate() { return 30; }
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

    @Test
    public void aRefreshedPeriodKeepsItsVirtualIndexesAndTheNextPeriodFollowsIt() throws ContentException {
        final StreamIndex program = stream();
        final StreamIndex ad = stream();
        final PeriodView first = new PeriodView.Builder()
                .withPeriod("program", 100, 109, program)
                .build();
        // Manifest indexes 100 to 109 are ten chunks, so virtual indexes run 0 to 9 and the
        // period's end index is inclusive.
        assertEquals(9, first.getLatestVirtualIndex());

        final PeriodView refreshed = new PeriodView.Builder(
                RefreshableManifestValidator.RefreshableManifestValidatorConfig.getInstance(), first)
                .withPeriod("program", 103, 115, program)
                .withPeriod("ad", 0, 4, ad)
                .build();

        assertSame(first.getStreamIndexSynchronizer(), refreshed.getStreamIndexSynchronizer());
        // Program indexes keep their offset of 100, so 115 becomes virtual 15, and the five ad
        // chunks 0 to 4 follow as 16 to 20.
        assertEquals(20, refreshed.getLatestVirtualIndex());
        // Virtual 5 still maps to manifest 105, although the refreshed program period now starts
        // at 103.
        assertEquals(Integer.valueOf(105), refreshed.lookupManifestIndexAndStream(5).first);
        assertSame(ad, refreshed.lookupManifestIndexAndStream(17).second);
        // Virtual 17 is the second ad chunk: 17 − 16 = 1.
        assertEquals(Integer.valueOf(1), refreshed.lookupManifestIndexAndStream(17).first);
        // Chunk 107 of the program starts at 214 s.
        assertEquals(7, refreshed.lookupVirtualIndex(TimeUnit.SECONDS.toNanos(214)));
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void aTimeOutsideEveryPeriodHasNoVirtualIndex() throws ContentException {
        // Period chunks 0 to 4 cover 0 to 10 s, and 10 s falls in chunk 5, past the period's end.
        new PeriodView.Builder().withPeriod("program", 0, 4, stream()).build()
                .lookupVirtualIndex(TimeUnit.SECONDS.toNanos(10));
    }

    @Test
    public void encodeTimesMapThroughThePeriodThatHoldsThem() throws ContentException {
        final PeriodView view = new PeriodView.Builder().withPeriod("program", 0, 4, stream()).build();

        // 4,000 ms lies in chunk 2 of the period, so the stub's 1,000,000 ms offset is added.
        assertEquals(1_004_000L, view.convertMediaTimeToEncodeTimeMillis(4_000L));
        // 10,000 ms is chunk 5, outside the period, which gives -1 rather than the stub's answer.
        assertEquals(-1L, view.convertMediaTimeToEncodeTimeMillis(10_000L));
        assertEquals(4_000L, view.convertEncodeTimeToMediaTimeMillis(1_004_000L));
        // Encode time 2,000,000 ms maps back to media time 1,000,000 ms, far past the period, so
        // the result is -1.
        assertEquals(-1L, view.convertEncodeTimeToMediaTimeMillis(2_000_000L));
    }
}
