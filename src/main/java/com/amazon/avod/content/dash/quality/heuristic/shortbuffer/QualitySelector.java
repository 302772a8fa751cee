/*
 * The selector keeps no state of its own. On each call it reads the stream's bitrates from the
 * callbacks, the playback state shared through HeuristicsSharedInfo, the average bandwidth and the
 * current confidence. Changes made elsewhere therefore count at the next selection.
 */
package com.amazon.avod.content.dash.quality.heuristic.shortbuffer;

import com.amazon.avod.content.dash.quality.heuristic.HeuristicsCallbacks;
import com.amazon.avod.content.dash.quality.heuristic.HeuristicsPlaybackState;
import com.amazon.avod.content.dash.quality.heuristic.HeuristicsSharedInfo;
import com.amazon.avod.throughput.BandwidthStats;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Chooses a video stream's quality: the highest whose bitrate fits in the measured bandwidth,
 * scaled by the safety factor (a smaller one while not playing) and by the confidence in the
 * estimate; the lowest quality when none fits.
 */
class QualitySelector {
    private final int mStreamNumber;
    private final BandwidthStats mBandwidthStats;
    private final HeuristicsCallbacks mCallbacks;
    /**
     * Gives a factor between 0.125 and 1 that shrinks the bandwidth budget after failed downloads.
     */
    private final ConfidenceEvaluator mConfidenceEvaluator;
    private final HeuristicsSharedInfo mHeuristicsSharedInfo;
    private final ShortBufferHeuristicsConfig mConfig;

    QualitySelector(final int streamNumber,
                    @Nonnull final BandwidthStats bandwidthStats,
                    @Nonnull final HeuristicsCallbacks callbacks,
                    @Nonnull final ConfidenceEvaluator confidenceEvaluator,
                    @Nonnull final HeuristicsSharedInfo heuristicsSharedInfo) {
        mStreamNumber = streamNumber;
        mBandwidthStats = Preconditions.checkNotNull(bandwidthStats, "bandwidthStats");
        mCallbacks = Preconditions.checkNotNull(callbacks, "callbacks");
        mConfidenceEvaluator = Preconditions.checkNotNull(confidenceEvaluator, "confidenceEvaluator");
        mHeuristicsSharedInfo = Preconditions.checkNotNull(heuristicsSharedInfo, "heuristicsSharedInfo");
        mConfig = ShortBufferHeuristicsConfig.getInstance();
    }

    int selectQualityIndex() {
        final int[] bitrates = mCallbacks.getQualityLevelBitrates(mStreamNumber);
        // The shared state is read at call time, so a switch to Playing changes the factor from
        // the next selection on.
        final float safetyFactor = mHeuristicsSharedInfo.getPlaybackState() == HeuristicsPlaybackState.Playing
                ? mConfig.getBandwidthSafetyFactor() : mConfig.getNotPlayingBandwidthSafetyFactor();
        // For example, an average of 4,000,000 with a factor of 0.8 and confidence 0.5 gives a
        // budget of 1,600,000.
        final double usableBitsPerSecond =
                (double) mBandwidthStats.getAvgBandwidthBps() * safetyFactor * mConfidenceEvaluator.getConfidence();
        // Starting at 0 means index 0 is returned when no bitrate fits or the array is empty.
        int selected = 0;
        // The loop never stops early, so it keeps the last fitting index. With bitrates {500000,
        // 1200000, 2500000} and a budget of 1,600,000 it returns 1.
        for (int i = 0; i < bitrates.length; i++) {
            // A bitrate exactly equal to the budget is accepted.
            if (bitrates[i] <= usableBitsPerSecond) {
                selected = i;
            }
        }
        return selected;
    }
}
