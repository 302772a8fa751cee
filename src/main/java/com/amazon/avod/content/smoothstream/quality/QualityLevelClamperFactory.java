package com.amazon.avod.content.smoothstream.quality;

import com.amazon.avod.content.smoothstream.manifest.Manifest;
import com.amazon.avod.content.smoothstream.manifest.QualityLevel;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Builds the clampers that bound the video bitrate chosen for a session.
 */
public class QualityLevelClamperFactory {
    private static final int BITS_PER_KILOBIT = 1000;

    /**
     * @param manifest the manifest whose video stream is clamped
     * @param maxBitrateKbps highest video bitrate to choose, in kbps, as the server's settings give it
     * @param minBitrateKbps lowest video bitrate to choose, in kbps; 0 sets no floor
     * @return a clamper that keeps the manifest's video levels within those bitrates
     */
    @Nonnull
    public QualityLevelClamper newServerConfigurableQualityLevelClamper(@Nonnull final Manifest manifest,
                                                                       final int maxBitrateKbps,
                                                                       final int minBitrateKbps) {
        return new ServerConfigurableQualityLevelClamper(manifest,
                maxBitrateKbps * BITS_PER_KILOBIT, minBitrateKbps * BITS_PER_KILOBIT);
    }

    private static class ServerConfigurableQualityLevelClamper implements QualityLevelClamper {
        private final Manifest mManifest;
        private final int mMaxBitrate;
        private final int mMinBitrate;

        ServerConfigurableQualityLevelClamper(@Nonnull final Manifest manifest, final int maxBitrate, final int minBitrate) {
            mManifest = Preconditions.checkNotNull(manifest, "manifest");
            mMaxBitrate = maxBitrate;
            mMinBitrate = minBitrate;
        }

        @Nonnull
        @Override
        public QualityLevel clamp(@Nonnull final StreamingBitrateSelectionState state, @Nonnull final QualityLevel qualityLevel) {
            final StreamIndex videoStream = mManifest.getVideoStream();
            final StreamIndex stream = state.getStream();
            // Only the video stream's bitrate is bounded.
            if (videoStream == null || stream.getIndex() != videoStream.getIndex()) {
                return qualityLevel;
            }

            final QualityLevel[] sortedQualityLevels = stream.getSortedQualityLevels(state.getChunkIndex());
            if (sortedQualityLevels.length == 0) {
                return qualityLevel;
            }

            if (qualityLevel.getBitrate() > mMaxBitrate) {
                // The highest level under the cap, or the lowest level where none is.
                QualityLevel capped = sortedQualityLevels[0];
                for (final QualityLevel level : sortedQualityLevels) {
                    if (level.getBitrate() <= mMaxBitrate) {
                        capped = level;
                    }
                }
                return capped;
            }

            if (qualityLevel.getBitrate() < mMinBitrate) {
                final QualityLevel floored = stream.getQualityLevelGreaterThanEqual(state.getChunkIndex(), mMinBitrate);
                return floored != null ? floored : sortedQualityLevels[sortedQualityLevels.length - 1];
            }

            return qualityLevel;
        }
    }
}
