package com.amazon.video.sdk.player

/** Whether the player is playing, as reported by [PlayerEvent.PlaybackStateChange]. */
enum class PlaybackState {
    Playing,
    Paused
}
