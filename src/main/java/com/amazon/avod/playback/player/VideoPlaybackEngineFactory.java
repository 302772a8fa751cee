/*
 * Declares how one playback engine is obtained for a renderer scheme type and a DRM scheme,
 * together with the reporters that engine uses for playback, interaction, heuristics, device data,
 * manifest capture and events.
 */
package com.amazon.avod.playback.player;

import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerInterface;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusDeviceReporter;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusInteractionReporterInterface;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlaybackReporterInterface;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlayerHeuristicReporterInterface;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;

import javax.annotation.Nonnull;

/**
 * Makes the playback engine of a session, for its renderer and DRM schemes, reporting to the
 * session's reporters.
 */
public interface VideoPlaybackEngineFactory {
    /**
     * Implementations must return a non-null engine, and every argument is marked non-null.
     */
    @Nonnull
    VideoPlaybackEngine createVideoPlaybackEngine(@Nonnull RendererSchemeType rendererSchemeType,
            @Nonnull DrmScheme drmScheme,
            @Nonnull AloysiusPlaybackReporterInterface aloysiusPlaybackReporter,
            @Nonnull AloysiusInteractionReporterInterface aloysiusInteractionReporter,
            @Nonnull AloysiusPlayerHeuristicReporterInterface aloysiusPlayerHeuristicReporter,
            @Nonnull ManifestCapturerInterface manifestCapturer,
            @Nonnull AloysiusDeviceReporter aloysiusDeviceReporter,
            @Nonnull PlaybackEventReporter playbackEventReporter);
}
