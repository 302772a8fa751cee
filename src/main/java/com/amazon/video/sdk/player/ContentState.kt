package com.amazon.video.sdk.player

/** Where the loaded content stands, as reported by [PlayerEvent.ContentStateChange]. */
enum class ContentState {
    Idle,
    Loaded,
    Waiting,
    Ready,
    Unloaded,
    Error
}
