/*
 * Declares show and hide calls for each diagnostic overlay, plus visibility queries for some of
 * them, along with the bandwidth scale, the compact-view flag, the rendering settings and
 * disposal. DiagnosticsOverlayToggler uses the visibility queries to decide which overlays to move
 * from one controller to another.
 */
package com.amazon.avod.media.diagnostics;

import com.amazon.avod.media.playback.VideoRenderingSettings;


/**
 * Shows and hides the player's diagnostic overlays (information text, bandwidth and quality graphs, internal state).
 */
public interface DiagnosticsController {
    /**
     * The top of the bandwidth graph's scale.
     */
    enum BandwidthScale {
        LOW,
        MEDIUM,
        HIGH
    }

    void showDiagnosticInfoString();

    void hideDiagnosticInfoString();

    boolean diagnosticInfoStringVisible();

    /**
     * The bandwidth graph and the toast have no visibility query, and the toggler doesn't move
     * them.
     */
    void showDiagnosticGraph(BandwidthScale maxBandwidth, boolean shouldShowHDPointer);

    void hideDiagnosticGraph();

    void showQualityScoreGraph();

    void hideQualityScoreGraph();

    boolean qualityScoreGraphVisible();

    void showDiagnosticCdnGraph();

    void hideDiagnosticCdnGraph();

    boolean diagnosticCdnGraphVisible();

    void showInternalState();

    void hideInternalState();

    boolean internalStateVisible();

    void showDiagnosticToast();

    void hideDiagnosticToast();

    boolean isEnabled();

    void setRenderingSettings(VideoRenderingSettings renderingSettings);

    void dispose();

    boolean isCompactViewEnabled();

    DiagnosticsController.BandwidthScale getBandwidthScale();
}
