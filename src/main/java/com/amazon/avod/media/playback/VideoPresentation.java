package com.amazon.avod.media.playback;

import com.amazon.avod.media.diagnostics.DiagnosticsController;

import javax.annotation.Nonnull;

/**
 * One title prepared for playing: what was asked for, and the player that plays it.
 */
public interface VideoPresentation {
    @Nonnull
    VideoSpecification getSpecification();

    @Nonnull
    VideoPlayer getPlayer();

    /**
     * Hands the presentation the surface and the settings to render with.
     */
    void setRenderingSettings(@Nonnull VideoRenderingSettings renderingSettings);

    /**
     * @return the controller of the diagnostics overlay shown over this presentation.
     */
    @Nonnull
    DiagnosticsController getDiagnosticsController();
}
