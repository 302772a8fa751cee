package com.valvovik.sye.syeClient;

/**
 * Playback metrics of a player, read on demand.
 */
public interface ISyeMetrics {
}
