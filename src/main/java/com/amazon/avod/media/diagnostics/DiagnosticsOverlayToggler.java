package com.amazon.avod.media.diagnostics;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Moves the diagnostic overlays shown over one presentation to another, as playback passes between
 * the main content and an ad clip.
 */
public class DiagnosticsOverlayToggler {
    /**
     * Hides each overlay that is visible on {@code from} and shows it on {@code to}.
     */
    public void toggle(@Nonnull final DiagnosticsController from, @Nonnull final DiagnosticsController to) {
        Preconditions.checkNotNull(from, "from");
        Preconditions.checkNotNull(to, "to");
        if (from.diagnosticInfoStringVisible()) {
            from.hideDiagnosticInfoString();
            to.showDiagnosticInfoString();
        }
        if (from.qualityScoreGraphVisible()) {
            from.hideQualityScoreGraph();
            to.showQualityScoreGraph();
        }
        if (from.diagnosticCdnGraphVisible()) {
            from.hideDiagnosticCdnGraph();
            to.showDiagnosticCdnGraph();
        }
        if (from.internalStateVisible()) {
            from.hideInternalState();
            to.showInternalState();
        }
    }
}
