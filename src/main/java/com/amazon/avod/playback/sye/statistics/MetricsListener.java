package com.amazon.avod.playback.sye.statistics;

import com.amazon.avod.media.VideoResolution;
import com.valvovik.sye.syeClient.ISyeMetrics;

import javax.annotation.Nullable;

/**
 * Interface for various components of the player stack that wish to receive
 * notifications on playback metrics.
 */
public interface MetricsListener {

    /**
     * Called when the metrics are available.
     * @param summary {@link ISyeMetrics} object obtained from the player.
     * @param bitrateDownloaded Bitrate of the currently downloading video.
     * @param elapsedMs Time since last notification.
     * @param videoResolution Resolution (or null if not available) of the currently downloading video.
     */
    void onMetricsAvailable(ISyeMetrics summary, int bitrateDownloaded, int elapsedMs, @Nullable VideoResolution videoResolution);
}
