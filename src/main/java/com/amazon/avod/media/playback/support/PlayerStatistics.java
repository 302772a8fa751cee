package com.amazon.avod.media.playback.support;

/**
 * The metrics a player keeps for logging.
 */
public interface PlayerStatistics {
}
