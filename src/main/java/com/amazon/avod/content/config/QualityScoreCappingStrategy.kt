package com.amazon.avod.content.config

import com.amazon.avod.util.DLog

/**
 * Defines the strategy used to apply the QualityScoreCap to the PlaySession prediction output.
 */
enum class QualityScoreCappingStrategy {
    /**
     * No quality score cap should be applied to this PlaySession prediction
     */
    NO_QUALITY_SCORE,

    /**
     * Cap this PlaySession using a constant max defined by QualityScore config
     */
    MAX_QUALITY_SCORE,

    /**
     * Cap this PlaySession based on the initial target bitrate.
     */
    IDEAL_QUALITY_SCORE;

    companion object {
        /**
         * Returns the enum object QualityScoreCappingStrategy, if
         * the provided string matches exactly, otherwise it
         * returns the default value of QualityScoreCappingStrategy
         * which is NO_QUALITY_SCORE.
         *
         * @param qualityScoreCapStrategy String
         * @return QualityScoreCappingStrategy
         */
        fun lookupQualityScoreCappingStrategy(qualityScoreCapStrategy: String?): QualityScoreCappingStrategy {
            // valueOf matches the exact constant name, so case differences fall back to the
            // default. Null falls back without logging.
            try {
                if (qualityScoreCapStrategy != null)
                    return valueOf(qualityScoreCapStrategy)
            } catch (th: Throwable) {
                // Names unknown to this enum fall back to the default value
                DLog.warnf("Unable to map $qualityScoreCapStrategy string to QualityScoreCappingStrategy enum, returning default")
            }
            // This is reached for null input and for any name valueOf rejects.
            return NO_QUALITY_SCORE
        }
    }
}
