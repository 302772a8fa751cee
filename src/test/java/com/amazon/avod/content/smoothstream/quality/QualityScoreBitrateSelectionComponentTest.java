/*
 * Checks how QualityScoreBitrateSelectionComponent caps a proposed quality level, using per-chunk
 * quality scores and a wanted score of 85 from HeuristicsPlaybackConfig. Each call builds a fresh
 * component and selection state over a stub stream with three levels scored 60, 78 and 90. It then
 * asks selectQuality what to use in place of the current level. The cases cover all three capping
 * strategies on video and one strategy on audio.
 */
package com.amazon.avod.content.smoothstream.quality;

import static org.junit.Assert.assertSame;

import com.amazon.avod.content.config.QualityScoreCappingStrategy;
import com.amazon.avod.content.dash.quality.heuristic.HeuristicsPlaybackConfig;
import com.amazon.avod.content.smoothstream.manifest.QualityLevel;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.content.smoothstream.manifest.StreamType;
import com.amazon.avod.content.smoothstream.manifest.VideoQualityLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QualityScoreBitrateSelectionComponentTest {
    /**
     * Three levels in ascending bitrate and size; the stub scores them by identity, so these exact
     * instances must be the ones passed in.
     */
    private static final QualityLevel LOW = new VideoQualityLevel(1_000_000, "H264", 640, 360);
    private static final QualityLevel MID = new VideoQualityLevel(3_000_000, "H264", 1280, 720);
    private static final QualityLevel HIGH = new VideoQualityLevel(6_000_000, "H264", 1920, 1080);

    private static StreamIndex stream(final StreamType type) {
        return new StreamIndex() {
            @Override public int getIndex() { return 0; }
            @Override public StreamType getType() { return type; }
            // The same ascending list is returned for every chunk.
            @Override public QualityLevel[] getSortedQualityLevels(final int chunkIndex) { return new QualityLevel[] {LOW, MID, HIGH}; }
            @Override public long getChunkTimeInNanos(final int chunkIndex) { return 0; }
            @Override public long getChunkDurationInNanos(final int chunkIndex) { return 0; }
            @Override public int getChunkIndexFromNanos(final long timeInNanos) { return 0; }
            @Override public long getEncodeTimeMillis(final long mediaTimeMillis) { return -1; }
            @Override public long getMediaTimeFromEncodeTimeMillis(final long encodeTimeMillis) { return -1; }
            @Override public float getMaxFrameRate() { return 30; }
            @Override public boolean isHdr() { return false; }
            @Override public int getNumChunks() { return 0; }
            @Override public boolean requiresInitFragments() { return false; }
            @Override public String getFourCC() { throw new UnsupportedOperationException(); }
            @Override public String getLanguage() { throw new UnsupportedOperationException(); }
            @Override public String getAudioTrackId() { throw new UnsupportedOperationException(); }
            @Override public String getPeriodIdWithTimestampNanos(final long timeInNanos) { throw new UnsupportedOperationException(); }
            @Override public double getChunkQualityScore(final QualityLevel qualityLevel, final int chunkIndex) {
                // LOW scores 60, MID scores 78, and any other level scores 90.
                return qualityLevel == LOW ? 60 : qualityLevel == MID ? 78 : 90;
            }
        };
    }

    private static QualityLevel select(final QualityScoreCappingStrategy strategy, final StreamType type,
            final QualityLevel current) {
        // 85 is the wanted quality score that each strategy measures against.
        return new QualityScoreBitrateSelectionComponent(new HeuristicsPlaybackConfig(strategy, 85))
                .selectQuality(new StreamingBitrateSelectionState(stream(type), 4), current);
    }

    @Test
    public void qualityScoresCapTheChosenVideoLevelWithoutEverRaisingIt() {
        // Max: the best score not above the wanted 85. Ideal: the score nearest 85, even above it.
        assertSame(MID, select(QualityScoreCappingStrategy.MAX_QUALITY_SCORE, StreamType.VIDEO, HIGH));
        // 90 is 5 away from 85 and 78 is 7 away, so HIGH stays.
        assertSame(HIGH, select(QualityScoreCappingStrategy.IDEAL_QUALITY_SCORE, StreamType.VIDEO, HIGH));
        // The nearest score again belongs to HIGH, but the cap never lifts the current MID.
        assertSame(MID, select(QualityScoreCappingStrategy.IDEAL_QUALITY_SCORE, StreamType.VIDEO, MID));
        // With no strategy, the current level comes back unchanged.
        assertSame(HIGH, select(QualityScoreCappingStrategy.NO_QUALITY_SCORE, StreamType.VIDEO, HIGH));
        // An audio stream is not capped, even with the max strategy.
        assertSame(HIGH, select(QualityScoreCappingStrategy.MAX_QUALITY_SCORE, StreamType.AUDIO, HIGH));
    }
}
