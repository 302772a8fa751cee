package com.amazon.video.sdk.player.error

/** Whether an error is the player's, the content's or the playlist's. */
enum class ErrorType {
    PlayerError,
    ContentError,
    PlaylistError
}
