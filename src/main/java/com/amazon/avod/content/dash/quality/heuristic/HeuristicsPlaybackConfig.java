package com.amazon.avod.content.dash.quality.heuristic;

import com.amazon.avod.content.config.QualityScoreCappingStrategy;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The heuristics' settings for one playback: how the chosen quality is capped by the chunks'
 * quality scores, and the score wanted.
 */
public class HeuristicsPlaybackConfig {
    private final QualityScoreCappingStrategy mQualityScoreCappingStrategy;
    private final double mDesiredMediaQualityScore;

    public HeuristicsPlaybackConfig(@Nonnull final QualityScoreCappingStrategy qualityScoreCappingStrategy,
            final double desiredMediaQualityScore) {
        mQualityScoreCappingStrategy = Preconditions.checkNotNull(qualityScoreCappingStrategy, "qualityScoreCappingStrategy");
        mDesiredMediaQualityScore = desiredMediaQualityScore;
    }

    @Nonnull
    public QualityScoreCappingStrategy getQualityScoreCappingStrategy() {
        return mQualityScoreCappingStrategy;
    }

    public double getDesiredMediaQualityScore() {
        return mDesiredMediaQualityScore;
    }
}
