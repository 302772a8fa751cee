package com.amazon.avod.content.smoothstream.streamstate.retentionpolicy

import com.amazon.avod.content.config.SmoothStreamingPlaybackConfig
import com.amazon.avod.experiments.MobileWeblab
import com.amazon.avod.experiments.WeblabTreatment

/**
 * The retention policies a live stream can use; the live sliding window weblab picks one.
 */
enum class LiveRetentionPolicy {
    SLIDING_WINDOW,
    DYNAMIC_DURATION_SLIDING_WINDOW,
    ASCENDING_LIVE_EDGE_SLIDING_WINDOW;

    companion object {
        /**
         * Treatment T1 picks the dynamic window, T2 the ascending live edge window; control, any other
         * treatment or a missing weblab keep the plain sliding window.
         */
        fun getLiveRetentionPolicy(config: SmoothStreamingPlaybackConfig, weblab: MobileWeblab?): LiveRetentionPolicy =
            when (weblab?.currentTreatment) {
                WeblabTreatment.T1 -> DYNAMIC_DURATION_SLIDING_WINDOW
                WeblabTreatment.T2 -> ASCENDING_LIVE_EDGE_SLIDING_WINDOW
                else -> SLIDING_WINDOW
            }
    }
}
