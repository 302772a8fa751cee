/*
 * Holds, under the object's own lock, a visible flag for each diagnostic overlay, the bandwidth
 * scale the graph was last shown with, and the rendering settings last passed in. Show and hide
 * calls only set or clear flags, and the query methods read them back. dispose clears every flag
 * and the settings. Each method that touches state is synchronized, so the flags can be changed
 * and read from different threads.
 */
package com.amazon.avod.media.playback.android;

import com.amazon.avod.media.diagnostics.DiagnosticsController;
import com.amazon.avod.media.playback.VideoRenderingSettings;

import javax.annotation.concurrent.GuardedBy;
import javax.inject.Inject;

/**
 * Keeps which of the diagnostic overlays of one presentation are shown, and the settings they are
 * drawn over; a disposed controller shows none.
 */
public class AndroidVideoPlayerDiagnosticsController implements DiagnosticsController {
    @GuardedBy("this")
    private boolean mInfoStringVisible = false;
    @GuardedBy("this")
    private boolean mGraphVisible = false;
    /**
     * The scale passed to the last showDiagnosticGraph call. It is read only through
     * getBandwidthScale, which hides it while the graph is not visible.
     */
    @GuardedBy("this")
    private BandwidthScale mBandwidthScale = null;
    @GuardedBy("this")
    private boolean mQualityScoreGraphVisible = false;
    @GuardedBy("this")
    private boolean mCdnGraphVisible = false;
    @GuardedBy("this")
    private boolean mInternalStateVisible = false;
    @GuardedBy("this")
    private boolean mToastVisible = false;
    @GuardedBy("this")
    private VideoRenderingSettings mRenderingSettings = null;

    @Inject
    public AndroidVideoPlayerDiagnosticsController() {
    }

    @Override
    public synchronized void showDiagnosticInfoString() {
        mInfoStringVisible = true;
    }

    @Override
    public synchronized void hideDiagnosticInfoString() {
        mInfoStringVisible = false;
    }

    @Override
    public synchronized boolean diagnosticInfoStringVisible() {
        return mInfoStringVisible;
    }

    @Override
    public synchronized void showDiagnosticGraph(final BandwidthScale maxBandwidth, final boolean shouldShowHDPointer) {
        mGraphVisible = true;
        mBandwidthScale = maxBandwidth;
    }

    @Override
    public synchronized void hideDiagnosticGraph() {
        mGraphVisible = false;
    }

    @Override
    public synchronized void showQualityScoreGraph() {
        mQualityScoreGraphVisible = true;
    }

    @Override
    public synchronized void hideQualityScoreGraph() {
        mQualityScoreGraphVisible = false;
    }

    @Override
    public synchronized boolean qualityScoreGraphVisible() {
        return mQualityScoreGraphVisible;
    }

    @Override
    public synchronized void showDiagnosticCdnGraph() {
        mCdnGraphVisible = true;
    }

    @Override
    public synchronized void hideDiagnosticCdnGraph() {
        mCdnGraphVisible = false;
    }

    @Override
    public synchronized boolean diagnosticCdnGraphVisible() {
        return mCdnGraphVisible;
    }

    @Override
    public synchronized void showInternalState() {
        mInternalStateVisible = true;
    }

    @Override
    public synchronized void hideInternalState() {
        mInternalStateVisible = false;
    }

    @Override
    public synchronized boolean internalStateVisible() {
        return mInternalStateVisible;
    }

    @Override
    public synchronized void showDiagnosticToast() {
        mToastVisible = true;
    }

    @Override
    public synchronized void hideDiagnosticToast() {
        mToastVisible = false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public synchronized void setRenderingSettings(final VideoRenderingSettings renderingSettings) {
        mRenderingSettings = renderingSettings;
    }

    @Override
    public synchronized void dispose() {
        mInfoStringVisible = false;
        mGraphVisible = false;
        mQualityScoreGraphVisible = false;
        mCdnGraphVisible = false;
        mInternalStateVisible = false;
        mToastVisible = false;
        mRenderingSettings = null;
    }

    @Override
    public boolean isCompactViewEnabled() {
        // Fixed to false, and unsynchronized for the same reason as isEnabled.
        return false;
    }

    @Override
    public synchronized BandwidthScale getBandwidthScale() {
        // Example: showing with scale S and then hiding returns null here. Showing again with T
        // returns T. The scale counts only while the graph is on.
        return mGraphVisible ? mBandwidthScale : null;
    }
}
