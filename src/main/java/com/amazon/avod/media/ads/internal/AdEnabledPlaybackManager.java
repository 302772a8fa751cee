package com.amazon.avod.media.ads.internal;

/**
 * Runs an ad-enabled playback session: holds its ad plan and state machine context, and launches
 * the playback of its prerolls and primary content. A playback session without ads has none.
 */
public class AdEnabledPlaybackManager {
}
