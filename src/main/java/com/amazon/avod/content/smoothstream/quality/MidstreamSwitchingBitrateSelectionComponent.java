package com.amazon.avod.content.smoothstream.quality;

import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.smoothstream.manifest.QualityLevel;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Bounds the chosen quality level by a clamper that can be swapped midstream, as the network's
 * cluster changes.
 */
public class MidstreamSwitchingBitrateSelectionComponent implements StreamingBitrateSelectionComponent {
    /**
     * Null until the first clamper is set: the chosen level passes unchanged.
     */
    @Nullable
    private volatile QualityLevelClamper mClamper;

    @Override
    public void initialize(final ContentSessionContext context) {
    }

    @Override
    public QualityLevel selectQuality(final StreamingBitrateSelectionState state, final QualityLevel currentQualityLevel) {
        final QualityLevelClamper clamper = mClamper;
        return clamper == null ? currentQualityLevel : clamper.clamp(state, currentQualityLevel);
    }

    public void updateClamper(@Nonnull final QualityLevelClamper clamper) {
        mClamper = Preconditions.checkNotNull(clamper, "clamper");
    }
}
