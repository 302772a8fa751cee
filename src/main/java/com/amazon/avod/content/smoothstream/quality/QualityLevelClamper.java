package com.amazon.avod.content.smoothstream.quality;

import com.amazon.avod.content.smoothstream.manifest.QualityLevel;

import javax.annotation.Nonnull;

/**
 * Keeps a chosen quality level within bounds.
 */
public interface QualityLevelClamper {
    /**
     * @return the quality level of the state's stream to take in place of {@code qualityLevel}: the
     * same level where it lies within the bounds.
     */
    @Nonnull
    QualityLevel clamp(@Nonnull StreamingBitrateSelectionState state, @Nonnull QualityLevel qualityLevel);
}
