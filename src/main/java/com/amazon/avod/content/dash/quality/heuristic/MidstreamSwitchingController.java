/*
 * Adjusts the maximum bitrate in mid-stream according to which cluster the classifier assigns
 * recent downloads to. Each reportDownload passes the download's size and time to the classifier.
 * If the returned label differs from the current one and the session's playback settings override
 * holds a bitrate cap for that label, a new clamper with that cap goes to every
 * midstream-switching component in the selection set. The override map is taken from the session
 * when the object is built, and the class expects calls from a single thread.
 */
package com.amazon.avod.content.dash.quality.heuristic;

import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.classification.Classifier;
import com.amazon.avod.content.smoothstream.quality.MidstreamSwitchingBitrateSelectionComponent;
import com.amazon.avod.content.smoothstream.quality.QualityLevelClamper;
import com.amazon.avod.content.smoothstream.quality.QualityLevelClamperFactory;
import com.amazon.avod.content.smoothstream.quality.StreamingBitrateSelectionComponent;
import com.amazon.avod.content.smoothstream.quality.StreamingBitrateSelectionComponentSet;
import com.amazon.avod.util.DataUnit;
import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import net.jcip.annotations.NotThreadSafe;

/**
 * Handles bitrate selection in midstream in manner such that
 * bitrate heuristics are still bounded by specific max bitrate value.
 */

@NotThreadSafe
public class MidstreamSwitchingController {

    private Classifier mClassifier;
    private String mCurrentClusterLabel;
    private StreamingBitrateSelectionComponentSet mStreamingBitrateSelectionComponentSet;
    private QualityLevelClamperFactory mQualityLevelClamperFactory;
    private Map<String, String> playbackSettingsOverride;
    private ContentSessionContext mContentSessionContext;

    public MidstreamSwitchingController(@Nonnull final ContentSessionContext context,
                                        @Nonnull final StreamingBitrateSelectionComponentSet bitrateSelectionComponentSet,
                                        @Nonnull final QualityLevelClamperFactory qualityLevelClamperFactory,
                                        @Nonnull final Classifier classifier,
                                        @Nonnull final String currentClusterLabel) {
        mStreamingBitrateSelectionComponentSet = Preconditions.checkNotNull(bitrateSelectionComponentSet, "bitrateSelectionComponentSet");
        mQualityLevelClamperFactory = Preconditions.checkNotNull(qualityLevelClamperFactory, "qualityLevelClamperFactory");
        mContentSessionContext = Preconditions.checkNotNull(context, "context");
        mCurrentClusterLabel = Preconditions.checkNotNull(currentClusterLabel, "currentClusterLabel");
        mClassifier = Preconditions.checkNotNull(classifier, "classifier");
        // Captured once here and looked up on every report.
        playbackSettingsOverride = context.getAudioVideoUrls().getPlaybackSettingsOverride();
    }

    /**
     * Called when new segment download is completed.
     *
     * @param bytes length of the download
     * @param downloadInterval duration of the segment download.
     */
    public void reportDownload(final long bytes, final long downloadInterval) {
        final double mbyte = DataUnit.BYTES.toMegaBytes(bytes);
        // TimeUnit.convert truncates, so 1,999,999 ns becomes 1 ms before being widened to double.
        final double ms = TimeUnit.MILLISECONDS.convert(downloadInterval, TimeUnit.NANOSECONDS);
        final String clusterLabel = mClassifier.reportDownload(mbyte, ms);
        // For a label "slow" the key is playbackSettingsMap_slow_filters_maxBitrateKbps.
        final String propertyKey = String.format("playbackSettingsMap_%s_filters_maxBitrateKbps", clusterLabel);

        // The current label changes only when a cap exists for the new label, so a new label
        // without a cap leaves the old label and clamper in place and is checked again on the next
        // report.
        if (!clusterLabel.equals(mCurrentClusterLabel) && playbackSettingsOverride.containsKey(propertyKey)) {
            // Integer.parseInt throws NumberFormatException for a non-numeric value, and
            // requireNonNull throws if the key maps to null.
            int maxBitrateCap = Integer.parseInt(Objects.requireNonNull(playbackSettingsOverride.get(propertyKey)));
            QualityLevelClamper clamper = mQualityLevelClamperFactory.newServerConfigurableQualityLevelClamper(mContentSessionContext.getManifest(),
                    maxBitrateCap, 0);

            for (StreamingBitrateSelectionComponent component : mStreamingBitrateSelectionComponentSet.getComponents()) {
                // Only components of this subtype receive the replacement clamper; other
                // components are left unchanged.
                if (component instanceof MidstreamSwitchingBitrateSelectionComponent) {
                    MidstreamSwitchingBitrateSelectionComponent mSwitchingComponent = (MidstreamSwitchingBitrateSelectionComponent) component;
                    mSwitchingComponent.updateClamper(clamper);
                }
            }

            mCurrentClusterLabel = clusterLabel;
        }
    }
}
