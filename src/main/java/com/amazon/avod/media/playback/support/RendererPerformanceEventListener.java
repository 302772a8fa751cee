package com.amazon.avod.media.playback.support;

import javax.annotation.Nonnull;

/**
 * Told when the renderer reports a period of poor performance.
 */
public interface RendererPerformanceEventListener {
    void onLowPerformanceReported(@Nonnull RendererPerformanceData performanceData);
}
