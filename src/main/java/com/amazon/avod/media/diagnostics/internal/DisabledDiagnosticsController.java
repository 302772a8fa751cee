/*
 * Makes every diagnostics request inert: each show, hide, setter and dispose call returns without
 * effect, and each query reports an inactive state, with every boolean check returning false and
 * getBandwidthScale returning null. The class keeps no fields, so no call changes a later answer
 * and calls may come in any order.
 */
package com.amazon.avod.media.diagnostics.internal;

import com.amazon.avod.media.diagnostics.DiagnosticsController;
import com.amazon.avod.media.playback.VideoRenderingSettings;

import javax.annotation.concurrent.Immutable;

/**
 * No implementation to be used in production code where diagnostic is not desired.
 * These methods should either be no-op or return defaults.
 */
@Immutable
public class DisabledDiagnosticsController implements DiagnosticsController {
    /**
     * With no fields to tell instances apart, this one shared instance can serve every use, though
     * the public default constructor still allows others to be made.
     */
    public static final DisabledDiagnosticsController INSTANCE = new DisabledDiagnosticsController();

    @Override
    public void showDiagnosticInfoString() {
        // no-op
    }

    @Override
    public void hideDiagnosticInfoString() {
        // no-op
    }

    @Override
    public boolean diagnosticInfoStringVisible() {
        // Stays false even after showDiagnosticInfoString, because that call records nothing.
        return false;
    }

    @Override
    public void showDiagnosticGraph(final BandwidthScale maxBandwidth,
            final boolean shouldShowHDPointer) {
        // no-op
    }

    @Override
    public void hideDiagnosticGraph() {
        // no-op
    }

    @Override
    public void showQualityScoreGraph() {
        // no op
    }
    @Override
    public void hideQualityScoreGraph() {
        // no op
    }
    @Override
    public boolean qualityScoreGraphVisible() {
        return false;
    }
    @Override
    public void showDiagnosticCdnGraph() {
        // no op
    }
    @Override
    public void hideDiagnosticCdnGraph() {
        // no op
    }
    @Override
    public boolean diagnosticCdnGraphVisible() {
        return false;
    }

    @Override
    public void showInternalState() {
        // no-op
    }

    @Override
    public void hideInternalState() {
        // no-op
    }

    @Override
    public boolean internalStateVisible() {
        return false;
    }

    @Override
    public void showDiagnosticToast() {
        // no-op
    }

    @Override
    public void hideDiagnosticToast() {
        // no-op
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void setRenderingSettings(final VideoRenderingSettings renderingSettings) {
        // no-op
    }

    @Override
    public void dispose() {
        // no-op
    }

    @Override
    public boolean isCompactViewEnabled() {
        return false;
    }

    @Override
    public DiagnosticsController.BandwidthScale getBandwidthScale() {
        // The result is null rather than a default scale, so code that reads the scale must handle
        // null whenever this controller is in use.
        return null;
    }
}
